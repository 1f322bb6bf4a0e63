// Stand-in for the bundled library's null checks: each throws a NullPointerException saying what was null.
package j6;

public final class g_2 {
	public static void b(Object value) {
		if (value == null) throw new NullPointerException("Value is null");
	}

	public static void d(Object value, String expression) {
		if (value == null) throw new NullPointerException(expression + " must not be null");
	}

	public static void e(Object value, String parameter) {
		if (value == null) throw new NullPointerException("Parameter " + parameter + " is null");
	}
}
