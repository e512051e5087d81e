package audio;

import android.media.SoundPool;

import core.SoundManager;

/** A short sound loaded into the SoundPool; each play() starts a new stream at the set volume. */
public class SoundEffect {
    public final SoundManager manager;
    public final int soundId;
    /** The stream of the last play(), 0 before the first. */
    public int streamId;
    public float volume = 1f;
    public float rate = 1f;
    public int loopCount;
    public boolean released;

    public SoundEffect(SoundManager manager, int soundId) {
        this.manager = manager;
        this.soundId = soundId;
    }

    public SoundPool getSoundPool() {
        return manager.soundPool;
    }

    /** Makes sure the sound can be played; a released sound can't. */
    public void prepareSound() {
        if (released) {
            throw new IllegalStateException("Sound was released");
        }
    }

    public void play() {
        if (released) {
            return;
        }
        float v = volume * manager.masterVolume;
        streamId = manager.soundPool.play(soundId, v, v, 1, loopCount, rate);
    }

    public void start() {
        play();
    }

    public void playSound() {
        play();
    }

    public void stop() {
        if (streamId != 0) {
            manager.soundPool.stop(streamId);
        }
    }

    public void pause() {
        if (streamId != 0) {
            manager.soundPool.pause(streamId);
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

    public void setLooping(boolean looping) {
        loopCount = looping ? -1 : 0;
        if (streamId != 0) {
            manager.soundPool.setLoop(streamId, loopCount);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (streamId != 0) {
            float v = volume * manager.masterVolume;
            manager.soundPool.setVolume(streamId, v, v);
        }
    }

    public void release() {
        stop();
        manager.soundPool.unload(soundId);
        released = true;
    }
}
