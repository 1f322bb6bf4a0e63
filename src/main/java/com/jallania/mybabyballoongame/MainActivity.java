/*
 * Hosts the balloon game screen and connects the inherited activity base to the game view, the
 * background music and the reward button. onCreate finds the views, restores the saved mute choice
 * and hooks vibration and ad callbacks. The pause, resume and destroy callbacks pass each
 * lifecycle step on to the game view and the music in a fixed order.
 */
package com.jallania.mybabyballoongame;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jallania.mybabyxmasballoongame.GameView;
import com.jallania.mybabyxmasballoongame.R;
import com.jallania.widget.ImageButton;

import app.game.BackgroundMusic;

public class MainActivity extends app.game.MainActivity implements GameView.VibeCallback {
    private GameView gameView;
    private ToggleButton muteToggle;
    private BackgroundMusic backgroundMusic;
    private boolean muted;
    private ImageButton rewardButton;

    /**
     * Never calls super, so Back does not close the screen; it only shows a notice when the task
     * is pinned (lock task mode).
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the lock state is read as a mode value; API 21 and 22 only offer the
                // boolean check below, and older releases do nothing.
                if (activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
                    showLockTaskEscapeMessage();
                }
            } else {
                if (activityManager.isInLockTaskMode()) {
                    Toast.makeText(this, getString(R.string.locked), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        gameView = findViewById(R.id.gameView);
        gameView.setVibeCallback(this);
        backgroundMusic = new BackgroundMusic(this);
        muteToggle = findViewById(R.id.btnMute);
        // The preference stores "muted", while the toggle's checked state means sound on, so the
        // two are always inverses.
        muted = getBooleanPref("mute", false);
        muteToggle.setChecked(!muted);
        backgroundMusic.setEnabled(!muted);

        muteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked true persists mute=false and enables music; unchecked does the reverse.
                putBooleanPref("mute", !b);
                muted = !b;
                backgroundMusic.setEnabled(!muted);
            }
        });

        rewardButton = findViewById(R.id.btnReward2);
        adManager.setRewardButton(rewardButton);
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the view stops drawing and frees its bitmaps and sounds while the
        // activity still exists.
        gameView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        gameView.pause();
        // Music is released on pause and brought back by resume in onResume.
        backgroundMusic.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameView.resume();
        backgroundMusic.resume();
    }
}
