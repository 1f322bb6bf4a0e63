/*
 * Finds the current process name by reading /proc for its pid and keeps both values in static
 * fields, so the file is read at most once after a successful read.
 */
package util.collections;

import android.os.StrictMode;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessUtils {
	private static int cachedPid;

	@Nullable
	private static String cachedProcessName;

	/**
	 * Returns the name of the current process, read once it is known and cached.
	 */
	public static String getProcessName() {
		if (cachedProcessName == null) {
			int pid = cachedPid;
			if (pid == 0) {
				pid = android.os.Process.myPid();
				cachedPid = pid;
			}
			// Shadows the static field; the field is only written after the read attempt.
			String cachedProcessName = null;
			if (pid > 0) {
				// Read the name from /proc/<pid>/cmdline
				BufferedReader reader = null;
				try {
					String fileName = "/proc/" + pid + "/cmdline";
					// Allows disk reads on this thread while the file is opened, and the finally
					// restores the previous policy even if opening fails.
					StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
					try {
						reader = new BufferedReader(new FileReader(fileName));
					} finally {
						StrictMode.setThreadPolicy(savedPolicy);
					}

					String processName = reader.readLine();
					Preconditions.checkNotNull(processName);
					// trim also strips trailing NUL bytes, which cmdline uses as separators.
					cachedProcessName = processName.trim();
				} catch (IOException e) {
					// the name stays unknown
				} finally {
					IOUtils.closeQuietly(reader);
				}
			}
			// A failed read leaves the cache null, so the next call tries again.
			ProcessUtils.cachedProcessName = cachedProcessName;
		}
		return cachedProcessName;
	}
}
