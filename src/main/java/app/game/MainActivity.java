package app.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Toast;

import com.jallania.mybabyxmasballoongame.R;

/**
 * Base activity of the game: the layout, the ad manager, preferences, the lock-task message and
 * vibration.
 */
public class MainActivity extends Activity {
    protected ActivityManager activityManager;
    protected AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game view loads its bitmaps while the layout inflates, so the assets come first.
        AssetBitmaps.init(getAssets());
        setContentView(R.layout.activity_main);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        adManager = new AdManager(this);
    }

    protected boolean getBooleanPref(String key, boolean defaultValue) {
        return getPreferences(MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    protected void putBooleanPref(String key, boolean value) {
        getPreferences(MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public void showLockTaskEscapeMessage() {
        Toast.makeText(this, R.string.locked, Toast.LENGTH_SHORT).show();
    }

    public void vibrate() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    }
}
