/*
 * Decodes PNG assets by base name through the AssetManager that init stores, so init must run
 * before any load. loadScaledBitmap decodes, resizes and frees the unscaled copy, and an asset
 * that can't be opened is logged and gives null.
 */
package app.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the game's PNG assets.
 */
public final class AssetBitmaps {
    private static AssetManager assets;

    public static void init(AssetManager assetManager) {
        assets = assetManager;
    }

    public static Bitmap loadBitmap(String name) {
        // Appends .png, so callers pass the name without an extension. try-with-resources closes
        // the stream whether decoding succeeds or fails.
        try (InputStream in = assets.open(name + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AdManager.logError(e);
            return null;
        }
    }

    public static Bitmap loadScaledBitmap(String name, int width, int height) {
        Bitmap bitmap = loadBitmap(name);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the same bitmap when the size already matches, and
        // recycling it then would free the returned picture.
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }
}
