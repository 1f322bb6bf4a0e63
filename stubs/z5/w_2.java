// Stand-in for the bundled library's map helpers.
package z5;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import y5.j_2;

public final class w_2 {
	// The capacity that holds n entries under HashMap's load factor of 0.75 without a rehash.
	public static int a(int n) {
		return (int) (n / 0.75f) + 1;
	}

	public static <K, V> Map<K, V> d() {
		return Collections.emptyMap();
	}

	public static <K, V> Map<K, V> g(Iterable<j_2<K, V>> pairs) {
		Map<K, V> map = new LinkedHashMap<>();
		for (j_2<K, V> pair : pairs) map.put(pair.c(), pair.d());
		return map;
	}
}
