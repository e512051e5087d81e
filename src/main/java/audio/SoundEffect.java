package audio;

import android.media.SoundPool;

import core.SoundManager;

/** A short sound loaded into the SoundPool; each play() starts a new stream at the master volume. */
public class SoundEffect {
    public final SoundManager manager;
    public final int soundId;
    /** The stream of the last play(), 0 before the first. */
    public int streamId;

    public SoundEffect(SoundManager manager, int soundId) {
        this.manager = manager;
        this.soundId = soundId;
    }

    public SoundPool getSoundPool() {
        return manager.soundPool;
    }

    /** Readies the sound to play: it is loaded, so nothing is left to do. */
    public void prepareSound() {
    }

    public void play() {
        streamId = manager.soundPool.play(soundId, manager.masterVolume, manager.masterVolume, 1, 0, 1f);
    }

    public void stop() {
        if (streamId != 0) {
            manager.soundPool.stop(streamId);
        }
    }

    public void resume() {
        if (streamId != 0) {
            manager.soundPool.resume(streamId);
        }
    }

    /** Starts the sound again from its beginning: stops the last stream, then plays anew. */
    public void rewind() {
        stop();
        play();
    }
}
