package app.audio;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import audio.SoundEffect;
import core.SoundManager;

/** Loads sound effects from the assets into the sound manager's SoundPool. */
public final class AssetLoader {
    private static String directory = "";

    private AssetLoader() {
    }

    public static void setAssetBasePath(String path) {
        directory = path;
    }

    public static SoundEffect load(SoundManager manager, Context context, String file) throws IOException {
        File copy = copyToCache(context, directory + file);
        return new SoundEffect(manager, manager.soundPool.load(copy.getPath(), 1));
    }

    /**
     * Copies an asset to the cache folder (once) and returns the copy: SoundPool and MediaPlayer
     * then read a plain file, which works for compressed assets too.
     */
    static File copyToCache(Context context, String assetPath) throws IOException {
        File copy = new File(context.getCacheDir(), "assets/" + assetPath);
        if (copy.exists()) {
            return copy;
        }
        File parent = copy.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Can't create " + parent);
        }
        File partial = new File(copy.getPath() + ".part");
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (!partial.renameTo(copy)) {
            throw new IOException("Can't write " + copy);
        }
        return copy;
    }
}
