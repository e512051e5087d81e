package effects;

import android.media.MediaPlayer;

import core.MusicManager;

/** A music track played by a MediaPlayer at the music master volume. */
public class Effect {
    public final MusicManager manager;
    public MediaPlayer mediaPlayer;
    public boolean released;

    public Effect(MusicManager manager, MediaPlayer mediaPlayer) {
        this.manager = manager;
        this.mediaPlayer = mediaPlayer;
        manager.add(mediaPlayer);
    }

    public boolean isPlaying() {
        return !released && mediaPlayer.isPlaying();
    }

    /** Readies the track to play: the loader prepares it and stop() keeps it prepared, so nothing is left to do. */
    public void prepareMusic() {
    }

    public void play() {
        if (!released) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (!released && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Resumes after a pause (playing again from where it stopped). */
    public void resume() {
        play();
    }

    /** Stops and goes back to the start, ready to play again. */
    public void stop() {
        if (!released) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
        }
    }

    public void rewind() {
        if (!released) {
            mediaPlayer.seekTo(0);
        }
    }

    public void release() {
        if (!released) {
            mediaPlayer.release();
            released = true;
            manager.remove(mediaPlayer);
        }
    }
}
