// Stand-in for the rewarded-ad service: no ad network is reachable, so it shows nothing and
// reports the ad as shown and the reward as given in the log.
package ads;

import android.util.Log;

public final class RewardedAds {
	public static final String TAG = "RewardedAds";

	public static void show() {
		Log.i(TAG, "ad shown");
		Log.i(TAG, "reward given");
	}
}
