// Stand-in for the bundled library's "completed" continuation, which stands in a released slot.
package c6;

import a6.d_2;
import a6.f_2;

public final class b_2 implements d_2<Object> {
	public static final b_2 n = new b_2();

	@Override
	public f_2 getContext() {
		throw new IllegalStateException("This continuation is already complete");
	}

	@Override
	public void c(Object outcome) {
		throw new IllegalStateException("This continuation is already complete");
	}
}
