/*
 * Keeps one instance per process, holding at most one MediaPlayer for one asset at a time. For a
 * new asset, play releases the old player, then builds and prepares a new one synchronously from
 * the asset's file descriptor. For the asset already loaded, play only resumes where pause
 * stopped. The application context is kept, so the activity passed in is not held.
 */
package lib.app.core.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * The app's one background music player, playing a sound from the assets.
 */
public class BgMusicPlayer {

    private static BgMusicPlayer instance;

    private final Context context;
    private MediaPlayer player;
    private String playing;

    private BgMusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BgMusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new BgMusicPlayer(context);
        }
        return instance;
    }

    /** Starts assetName, or resumes it where it was paused. */
    public void play(String assetName, boolean loop) {
        if (!assetName.equals(playing)) {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            // Cleared before loading, so after a failed load no name matches and the next play
            // builds a new player.
            playing = null;
            try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                player.prepare();
            } catch (IOException e) {
                Log.e("BgMusicPlayer", "Cannot play " + assetName, e);
                // A failed load leaves an unprepared player that is never started, and the error
                // is only logged.
                return;
            }
            playing = assetName;
        }
        // Looping is applied on every call, so resuming can change it.
        player.setLooping(loop);
        player.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
