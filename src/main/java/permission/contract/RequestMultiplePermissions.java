package permission.contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

/**
 * A contract that requests permissions.
 * <p>
 * The input is the array of permission names; the output maps each permission
 * name to whether the user has granted it.
 */
public final class RequestMultiplePermissions
		extends ActivityResultContract<String[], Map<String, Boolean>> {
	/**
	 * Shared companion that builds the request intent for createIntent.
	 */
	public static final Companion2 companion = new Companion2(null);

	/**
	 * Builds the intent that requests the given permissions.
	 */
	@Override
	public Intent createIntent(Context context, String[] input) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(input, "input");
		return companion.createIntent(input);
	}

	/**
	 * Returns an immediate result when no permission is requested or when all of
	 * them are already granted; otherwise null.
	 */
	@Override
	public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(input, "input");
		// An empty request needs no system dialog, so an empty map comes back at once.
		if (input.length == 0) {
			return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
		}
		ActivityResultContract.SynchronousResult<Map<String, Boolean>> synchronousResult;
		boolean allGranted = true;
		for (String it : input) {
			// A nonzero check result for any one name is enough to need the request intent, so the
			// scan stops there.
			if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				break;
			}
		}
		if (allGranted) {
			int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16);
			Map<String, Boolean> destination = new LinkedHashMap<>(capacity);
			for (String it : input) {
				Pair<String, Boolean> pair = TuplesKt.to(it, Boolean.TRUE);
				destination.put(pair.getFirst(), pair.getSecond());
			}
			synchronousResult = new ActivityResultContract.SynchronousResult<>(destination);
		} else {
			synchronousResult = null;
		}
		return synchronousResult;
	}

	/**
	 * Maps the requested permissions to their grant results; an empty map when the
	 * request was not completed or the intent carries no results.
	 */
	@Override
	public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
		// Only -1, which is Activity.RESULT_OK, carries results; any other code, such as a cancel,
		// yields an empty map.
		if (resultCode != -1) {
			return MapsKt.emptyMap();
		}
		if (intent == null) {
			return MapsKt.emptyMap();
		}
		String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
		int[] intArrayExtra = intent.getIntArrayExtra(
				"androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
		if (intArrayExtra == null || stringArrayExtra == null) {
			return MapsKt.emptyMap();
		}
		// One boolean per grant result, in the order of the result array.
		Collection<Boolean> destination = new ArrayList<>(intArrayExtra.length);
		for (int grantResult : intArrayExtra) {
			// A grant result of 0 (PERMISSION_GRANTED) counts as granted; every other value maps
			// to false.
			destination.add(grantResult == 0);
		}
		return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(stringArrayExtra), destination));
	}

	public static final class Companion2 {
		private Companion2() {
		}

		public Companion2(DefaultConstructorMarker marker) {
			this();
		}

		public final Intent createIntent(String[] input) {
			Intrinsics.checkNotNullParameter(input, "input");
			// The names go under the same extra key that parseResult reads back from the result intent.
			Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra(
					"androidx.activity.result.contract.extra.PERMISSIONS", input);
			Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
			return putExtra;
		}
	}
}
