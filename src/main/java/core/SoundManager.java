package core;

import android.media.AudioAttributes;
import android.media.SoundPool;

/** The engine's sound effects: one SoundPool shared by every effect, and their master volume. */
public class SoundManager {
    public final SoundPool soundPool;
    public float masterVolume = 1f;

    public SoundManager(int maxStreams) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }

    public float getMasterVolume() {
        return masterVolume;
    }

    public void setMasterVolume(float volume) {
        masterVolume = volume;
    }
}
