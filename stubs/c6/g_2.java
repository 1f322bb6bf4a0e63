// Stand-in for the bundled library's resume probe: a hook point that does nothing.
package c6;

public final class g_2 {
	public static void a(a6.d_2<?> continuation) {
	}
}
