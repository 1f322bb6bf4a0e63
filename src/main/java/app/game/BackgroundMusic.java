/*
 * Loops the music.ogg asset through a MediaPlayer that resume creates and release stops and frees.
 * The enabled flag outlives the player, so a setEnabled call made before resume decides whether
 * playback starts once the player is prepared. resume assigns a new player each time, so release
 * must come between two resumes.
 */
package app.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Background music that loops from the asset music.ogg while enabled.
 */
public class BackgroundMusic {
    private final Context context;
    private MediaPlayer player;
    private boolean enabled;

    public BackgroundMusic(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // With no player, that is before resume or after release, only the flag changes, and the
        // next resume applies it.
        if (player == null) return;
        if (enabled) player.start();
        else player.pause();
    }

    public void resume() {
        try (AssetFileDescriptor fd = context.getAssets().openFd("music.ogg")) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(true);
            // prepare is synchronous and must finish before start can play.
            player.prepare();
            if (enabled) player.start();
        } catch (IOException e) {
            AdManager.logError(e);
        }
    }

    public void release() {
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
    }
}
