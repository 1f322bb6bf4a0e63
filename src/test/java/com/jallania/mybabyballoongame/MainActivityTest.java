/*
 * Tests the game activity end to end under Robolectric, reaching GameView's private fields
 * (balloons, effects, sprites, yOffsets, bitmaps) and the music player by reflection. setUp builds
 * a fresh activity for each test after giving the media shadow a 1000 ms track so the music can
 * prepare. A frame is drawn by drawing the decor view into a 320 by 470 bitmap, and a tap is a
 * single ACTION_DOWN. The last three tests call Balloon, Burst and SineTable directly, without the
 * activity.
 */
package com.jallania.mybabyballoongame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ToggleButton;

import dalvik.system.CloseGuard;

import com.jallania.mybabyxmasballoongame.GameView;
import com.jallania.mybabyxmasballoongame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import ads.RewardedAds;
import app.game.SineTable;
import sprites.Balloon;
import sprites.Burst;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GameView gameView;
    private Balloon[] balloons;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        gameView = activity.findViewById(R.id.gameView);
        // The array is read once. The tests then watch y change through it, so GameView has to
        // move the same Balloon objects in place.
        balloons = field(gameView, "balloons");
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void drawFrame() {
        // Drawing the window makes GameView advance one frame. The bitmap size doesn't change the
        // view's own size.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    private void tap(float x, float y) {
        // Only ACTION_DOWN is sent, and these tests expect the game to react to it alone.
        gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void tap(Balloon b) {
        // Aims at the centre of the body, because height() is the body height and not the whole
        // picture with its string. Example: x 100, width 60, y 300 and body 80 give (130, 340).
        tap(b.x + b.width() / 2f, b.y + b.height() / 2f);
    }

    private Vibrator vibrator() {
        return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private MediaPlayer music(MainActivity activity) {
        return field(field(activity, "backgroundMusic"), "player");
    }

    @Test
    public void opensWithObjTotalBalloons() {
        assertEquals(activity.getResources().getInteger(R.integer.objTotal), balloons.length);
        // Every balloon must be at least 40 and under 100 pixels wide.
        for (Balloon b : balloons) assertTrue(b.width() >= 40 && b.width() < 100);
    }

    @Test
    public void frameMovesBalloonsUp() {
        int[] before = new int[balloons.length];
        for (int i = 0; i < balloons.length; i++) before[i] = balloons[i].y;
        drawFrame();
        // The decrease must be strict, so every balloon needs a positive speed.
        for (int i = 0; i < balloons.length; i++) assertTrue(balloons[i].y < before[i]);
    }

    @Test
    public void tapOnBalloonPopsItAndTapOnSkyDoesNot() {
        // No balloon starts left of x 0, so the left edge is always sky.
        tap(0, gameView.getHeight() / 2f);
        // A miss gives neither vibration nor a burst effect.
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertTrue(this.<List<Burst>>field(gameView, "effects").isEmpty());

        // The last balloon in the array is taken as the topmost one, so a tap at its centre must
        // pop it even where balloons overlap.
        Balloon top = balloons[balloons.length - 1];
        tap(top);
        assertTrue(shadowOf(vibrator()).isVibrating());
        assertEquals(1, this.<List<Burst>>field(gameView, "effects").size());
        // The popped balloon is kept and moved to the bottom edge, with y equal to the view
        // height.
        assertEquals(gameView.getHeight(), top.y);
    }

    @Test
    public void characterRunsSineTableThenFallsOff() {
        List<sprites.Character> characters = field(gameView, "sprites");
        // A pop need not release a character, so the test taps up to 100 times. tap(Balloon)
        // re-reads the position each time and so follows the balloon back to the bottom.
        for (int i = 0; i < 100 && characters.isEmpty(); i++) tap(balloons[balloons.length - 1]);
        sprites.Character c = characters.get(0);
        int startY = c.y;
        int[] offsets = field(gameView, "yOffsets");
        // One frame per table entry: afterwards frameIndex equals the table length and y is back
        // where it started.
        for (int i = 0; i < offsets.length; i++) drawFrame();
        assertEquals(offsets.length, c.frameIndex);
        assertEquals(startY, c.y);
        drawFrame();
        // After the table runs out, the next frame drops the character by 13 pixels.
        assertEquals(startY + 13, c.y);
        // The character leaves the list only once its y is past the view's height.
        for (int i = 0; i < 100 && characters.contains(c); i++) drawFrame();
        assertFalse(characters.contains(c));
        assertTrue(c.y > gameView.getHeight());
    }

    @Test
    public void muteToggleStoresPreferenceAndStopsMusic() {
        ToggleButton toggle = activity.findViewById(R.id.btnMute);
        // Checked means sound on. Unchecking pauses the player, and the stored choice makes a new
        // activity start unchecked and silent.
        assertTrue(toggle.isChecked());
        assertTrue(music(activity).isPlaying());

        toggle.performClick();
        assertFalse(music(activity).isPlaying());
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((ToggleButton) next.findViewById(R.id.btnMute)).isChecked());
        assertFalse(music(next).isPlaying());

        toggle.performClick();
        assertTrue(music(activity).isPlaying());
    }

    @Test
    public void pauseStopsDrawingAndTouchesAndResumeRestartsThem() {
        controller.pause();
        // balloons[0] is the probe: its y must not change across a draw made while paused.
        int y = balloons[0].y;
        drawFrame();
        tap(balloons[balloons.length - 1]);
        assertEquals(y, balloons[0].y);
        assertFalse(shadowOf(vibrator()).isVibrating());

        controller.resume();
        drawFrame();
        assertTrue(balloons[0].y < y);
        tap(balloons[balloons.length - 1]);
        assertTrue(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void backNeverFinishesAndShowsMessageInLockTaskMode() {
        // Back never finishes the activity. The locked toast appears only while the activity
        // manager reports a lock-task state, here pinned.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_PINNED);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.locked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardButtonShowsAd() {
        activity.findViewById(R.id.btnReward2).performClick();
        // The ad counts as shown if any log entry exists under RewardedAds' tag.
        assertFalse(ShadowLog.getLogsForTag(RewardedAds.TAG).isEmpty());
    }

    @Test
    public void destroyFreesBitmaps() {
        // Runs the lifecycle in order, pause then stop then destroy. Afterwards the background and
        // the first skin and character bitmaps must be recycled.
        controller.pause().stop().destroy();
        assertTrue(this.<Bitmap>field(gameView, "background").isRecycled());
        assertTrue(this.<Bitmap[]>field(gameView, "skins")[0].isRecycled());
        assertTrue(this.<Bitmap[]>field(gameView, "characters")[0].isRecycled());
    }

    @Test
    public void recreationLeavesNoSoundFileOpen() {
        List<String> leaks = new java.util.ArrayList<>();
        // CloseGuard reports resources that are collected without being closed. Forcing collection
        // and finalization after recreate makes an unreleased sound file report before the
        // assertion.
        CloseGuard.setReporter((message, allocationSite) -> leaks.add(message));
        controller.recreate();
        System.gc();
        System.runFinalization();
        assertEquals(List.of(), leaks);
    }

    @Test
    public void balloonLeavesTopOnlyWhenWholePictureIsAbove() {
        Balloon b = new Balloon();
        // Picture 20 tall, body 15, start y 20, speed 10. After each draw y is 10, 0, -10 and then
        // -20, and only at -20 does y + 20 reach 0, so the fourth draw is the first to return
        // true.
        b.reset(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), 15, 0, 20, 10);
        Canvas canvas = new Canvas();
        assertFalse(b.draw(canvas));
        assertFalse(b.draw(canvas));
        assertFalse(b.draw(canvas));
        assertTrue(b.draw(canvas));
    }

    @Test
    public void burstEndsAfterItsLastFrame() {
        // With life 2, frame 1 draws at alpha 255 and returns false, and frame 2 draws at alpha
        // 127 and returns true.
        Burst burst = new Burst(0, 0, 10, 2);
        assertFalse(burst.drawFrame(new Canvas()));
        assertTrue(burst.drawFrame(new Canvas()));
    }

    @Test
    public void sineTableIncludesBothEnds() {
        // The three angles are 180, 270 and 360. 10 * sin gives a tiny value, -10 and a tiny
        // value, and the int cast truncates toward zero, giving 0, -10 and 0.
        assertArrayEquals(new int[]{0, -10, 0}, SineTable.computeSineValues(3, 10, 180, 360));
        int[] game = SineTable.computeSineValues(30, 96, 180, 360);
        // Index 28 sits at about 353.8 degrees, and 96 * sin of that is about -10.4, truncated to
        // -10. Index 29 is 0, so the last step is 10.
        assertEquals(10, game[29] - game[28]);
    }
}
