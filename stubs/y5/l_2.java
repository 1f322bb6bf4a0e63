// Stand-in for the bundled library's result failure: an outcome holding a Throwable.
package y5;

import java.io.Serializable;

public final class l_2 {
	public static Object a(Throwable exception) {
		return new Failure(exception);
	}

	public static final class Failure implements Serializable {
		public final Throwable exception;

		Failure(Throwable exception) {
			this.exception = exception;
		}

		@Override
		public String toString() {
			return "Failure(" + exception + ")";
		}
	}
}
