/*
 * Drives the full activity under Robolectric with native graphics. After setup, each frame can
 * first dispatch a down and up pair at the next coordinates from the taps property, and then draws
 * the whole window into one reused ARGB bitmap. Only the last frame survives in that bitmap, and
 * it is written out as a PNG. The frame count is the frames property, 60 by default, but never
 * fewer than the number of taps.
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.jallania.mybabyballoongame.MainActivity;
import com.jallania.mybabyxmasballoongame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric as its host: draws frames, delivers the taps given as
 * -Dtaps=x,y;x,y (one before each frame) and saves the last frame to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void start() throws Exception {
        // MediaPlayer.prepare in the shadow needs media info for its data source. This gives every
        // source a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        View game = activity.findViewById(R.id.gameView);
        // Sized from the decor view after setup, so it matches the laid-out window.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        String taps = System.getProperty("taps", "");
        String[] tapList = taps.isEmpty() ? new String[0] : taps.split(";");
        // Example: -Dtaps=10,20;30,40 without a frames property gives max(60, 2) = 60 frames, and
        // only the first two are preceded by a tap.
        int frames = Math.max(Integer.getInteger("frames", 60), tapList.length);
        for (int i = 0; i < frames; i++) {
            if (i < tapList.length) {
                String[] xy = tapList[i].split(",");
                // Each entry must be x,y with two parseable floats, or parseFloat or the array
                // index throws and the run fails.
                float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
                game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
            screen.draw(new Canvas(frame));
        }
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory doesn't exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(frames + " frames drawn, " + tapList.length + " taps delivered, screen saved to "
                + png.getAbsolutePath());
    }
}
