package sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A ring centred on x, y that grows to size over life frames and fades.
 */
public class Burst {
    private final int x, y, size, life;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;

    public Burst(int x, int y, int size, int life) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.life = life;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10f);
    }

    /**
     * Draws the next frame; true after the last one.
     */
    public boolean drawFrame(Canvas canvas) {
        frame++;
        paint.setAlpha(255 * (life - frame + 1) / life);
        canvas.drawCircle(x, y, size / 2f * frame / life, paint);
        return frame >= life;
    }
}
