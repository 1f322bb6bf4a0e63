// Stand-in for the bundled library's array helper: the non-null elements as a list.
package z5;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
	public static <T> List<T> d(T[] array) {
		List<T> list = new ArrayList<>();
		for (T element : array) if (element != null) list.add(element);
		return list;
	}
}
