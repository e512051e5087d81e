package core;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The engine's music players and their master volume; a new volume is applied to every player at once. */
public class MusicManager {
    public final List<MediaPlayer> players = new ArrayList<>();
    public float masterVolume = 1f;

    public void add(MediaPlayer player) {
        players.add(player);
        player.setVolume(masterVolume, masterVolume);
    }

    public void remove(MediaPlayer player) {
        players.remove(player);
    }

    public float getMasterVolume() {
        return masterVolume;
    }

    public void setMasterVolume(float volume) {
        masterVolume = volume;
        for (MediaPlayer player : players) {
            player.setVolume(volume, volume);
        }
    }
}
