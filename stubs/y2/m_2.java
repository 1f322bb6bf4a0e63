// Stand-in for the bundled library's equality that allows nulls.
package y2;

import java.util.Objects;

public final class m_2 {
	public static boolean a(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
