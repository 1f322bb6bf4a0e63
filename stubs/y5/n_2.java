// Stand-in for the bundled library's pair builder.
package y5;

public final class n_2 {
	public static <A, B> j_2<A, B> a(A first, B second) {
		return new j_2<>(first, second);
	}
}
