// Stand-in for the bundled library's suspension marker: the one object a step returns when it suspends.
package b6;

public final class b_2 {
	private static final Object SUSPENDED = new Object();

	public static Object b() {
		return SUSPENDED;
	}
}
