// Stand-in for the bundled library's not-null check.
package y2;

import java.util.Objects;

public final class n_2 {
	public static <T> T i(T value) {
		return Objects.requireNonNull(value);
	}
}
