// Stand-in for the bundled library's quiet close: ignores null and errors.
package util.collections;

import java.io.Closeable;
import java.io.IOException;

public final class k_2 {
	public static void a(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
