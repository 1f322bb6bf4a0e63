// Stand-in for the bundled library's range helper: the larger of a value and a minimum.
package m6;

public final class d_2 {
	public static int a(int value, int minimum) {
		return Math.max(value, minimum);
	}
}
