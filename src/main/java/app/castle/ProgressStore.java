/*
 * Writes all eight values through one editor to the private "progress" preferences file, replacing
 * the previous save under the same keys.
 */
package app.castle;

import android.content.Context;
import android.content.SharedPreferences;

/** Saves a level's progress (player state, counters, play time) in the "progress" preferences. */
public class ProgressStore {
    public void saveProgress(GameScene scene, int level, int playerState, int coins, int lives, int score,
                             int stars, int keys, float playTime) {
        SharedPreferences.Editor editor = scene.context.getSharedPreferences("progress", Context.MODE_PRIVATE).edit();
        editor.putInt("level", level);
        editor.putInt("playerState", playerState);
        editor.putInt("coins", coins);
        editor.putInt("lives", lives);
        editor.putInt("score", score);
        editor.putInt("stars", stars);
        editor.putInt("keys", keys);
        editor.putFloat("playTime", playTime);
        // apply queues the write without blocking and reports no failure to the caller.
        editor.apply();
    }
}
