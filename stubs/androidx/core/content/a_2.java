// Stand-in for the bundled library's permission check: the context's check for this process.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class a_2 {
	public static int a(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
