package hud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.game.AssetBitmaps;

/**
 * The overlay picture drawn over the scene, scaled once to the screen.
 */
public class Overlay {
    private final Bitmap bitmap;

    public Overlay(Context context, int width, int height) {
        bitmap = AssetBitmaps.loadScaledBitmap("overlay", width, height);
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
