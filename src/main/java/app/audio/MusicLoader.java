/*
 * Builds a ready-to-play MediaPlayer for a music asset.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

import core.MusicManager;
import effects.Effect;

/** Loads music tracks from the assets into prepared MediaPlayers. */
public final class MusicLoader {
    public static String directory = "";

    private MusicLoader() {
    }

    public static Effect load(MusicManager manager, Context context, String file) throws IOException {
        MediaPlayer player = new MediaPlayer();
        // The asset is first copied to the cache, so the player reads a plain file. prepare blocks
        // until the track can play.
        player.setDataSource(AssetLoader.copyToCache(context, directory + file).getPath());
        player.prepare();
        return new Effect(manager, player);
    }
}
