/*
 * Timer callback that saves level progress, reaching the scene through the transition listener's
 * start callback. It halts the player's horizontal motion, then writes the full progress record
 * through the progress store. Finally it stores the player form, in-level state and bullet count
 * in preferences.
 */
package app.platformer;

import app.castle.GameScene;
import timer.TimedAction;
import timer.TimerListener;

public final class SaveStateCommand implements TimerListener {
    public final TransitionListener owner;

    public SaveStateCommand(final TransitionListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onTimer(final TimedAction action) {
        final GameScene scene = this.owner.startCallback.level;
        scene.player.stopHorizontal();
        scene.progressStore.saveProgress(scene, scene.levelNumber, scene.playerStateInLevel,
                scene.coins, scene.lives, scene.score, scene.stars, scene.keys, scene.playTime);
        // Each key is written with its own edit and apply pair, so the three values are saved
        // separately.
        scene.prefs.edit().putInt("playerState", scene.player.formIndex).apply();
        scene.prefs.edit().putInt("playerStateInLevel", scene.playerStateInLevel).apply();
        scene.prefs.edit().putInt("bullets", scene.bullets).apply();
    }
}
