// Stand-in for the bundled library's result: an outcome holding a value is the value itself.
package y5;

public final class k_2 {
	public static Object a(Object value) {
		return value;
	}
}
