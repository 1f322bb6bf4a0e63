/*
 * Holds a released character's fixed bitmap, its position and a frame counter that the game view
 * reads and updates.
 */
package sprites;

import android.graphics.Bitmap;

/**
 * A character released by a popped balloon.
 */
public class Character {
    public int x, y;
    public int frameIndex = 0;
    private final Bitmap bitmap;

    public Character(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
