// Stand-in for the bundled library's zip: the pairs of two iterables, as long as the shorter.
package z5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import y5.j_2;
import y5.n_2;

public final class g_2 {
	public static <A, B> List<j_2<A, B>> m(Iterable<A> first, Iterable<B> second) {
		List<j_2<A, B>> pairs = new ArrayList<>();
		Iterator<A> a = first.iterator();
		Iterator<B> b = second.iterator();
		while (a.hasNext() && b.hasNext()) pairs.add(n_2.a(a.next(), b.next()));
		return pairs;
	}
}
