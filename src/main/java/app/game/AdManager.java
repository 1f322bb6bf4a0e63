/*
 * Logs exceptions at error level under one tag for the other game classes, and wires a reward
 * button so that each click shows a rewarded ad through RewardedAds.
 */
package app.game;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import ads.RewardedAds;

/**
 * Error logging and the rewarded ad behind the reward button.
 */
public class AdManager {
    private static final String TAG = "AdManager";

    public AdManager(Activity activity) {
    }

    public static void logError(Exception e) {
        Log.e(TAG, "error", e);
    }

    public void setRewardButton(ImageButton button) {
        // Setting the listener replaces any earlier one on the button, and the click ignores which
        // view was clicked.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardedAds.show();
            }
        });
    }
}
