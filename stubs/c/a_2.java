// Stand-in for the bundled library's activity-result contract.
package c;

import android.content.Context;
import android.content.Intent;

public abstract class a_2<I, O> {
	public abstract Intent a(Context context, I input);

	public abstract a_3<O> b(Context context, I input);

	public abstract O c(int resultCode, Intent intent);

	// An immediate result, given without starting an activity.
	public static final class a_3<T> {
		public final T value;

		public a_3(T value) {
			this.value = value;
		}
	}
}
