// Stand-in for the bundled library's pair: c() is the first value, d() the second.
package y5;

public final class j_2<A, B> {
	private final A first;
	private final B second;

	j_2(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A c() {
		return first;
	}

	public B d() {
		return second;
	}
}
