package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A rising balloon. Its touch area is the body; the string hangs below it.
 */
public class Balloon {
    public int x, y;
    private Bitmap bitmap;
    private int bodyHeight;
    private int speed;

    public void reset(Bitmap bitmap, int bodyHeight, int x, int y, int speed) {
        recycle();
        this.bitmap = bitmap;
        this.bodyHeight = bodyHeight;
        this.x = x;
        this.y = y;
        this.speed = speed;
    }

    public int width() {
        return bitmap.getWidth();
    }

    public int height() {
        return bodyHeight;
    }

    /**
     * Moves up by the speed and draws; true once the whole picture is above the top.
     */
    public boolean draw(Canvas canvas) {
        y -= speed;
        canvas.drawBitmap(bitmap, x, y, null);
        return y + bitmap.getHeight() <= 0;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
    }
}
