/*
 * Closes the star run that startTransition begins. The start plays the transition music. The
 * finish clears the star state, puts the saved music back as the scene's music, and 0.6 s later
 * has PlaySoundOnFinish play it.
 */
package app.platformer;

import app.castle.GameScene;
import app.screen.Game;
import timer.TimedAction;
import app.stage.ActionTarget;
import actions.ActionSystem;
import app.event.ActionEvent;
import effects.Effect;

public final class TransitionCallback implements ActionSystem.ActionListener<ActionTarget> {
    public final Player player;

    public TransitionCallback(GameScene.Player player) {
        this.player = player;
    }

    @Override
    public final void onActionFinished(ActionEvent sender, ActionTarget target) {
        // If cancelTransition already cleared isInvincible, for example on respawn, the finish
        // does nothing, so the music is restored only once.
        if (player.isInvincible) {
            player.isInvincible = false;
            player.inputLocked = false;
            Game.Instance.scene.music = player.savedMusic;
            // This callback is passed on so PlaySoundOnFinish can check the player's isFinished
            // flag.
            player.addTimer(new TimedAction(0.6f, false, new PlaySoundOnFinish(this)));
        }
    }

    @Override
    public final void onActionStarted(ActionTarget target) {
        Effect transitionMusic = Game.Instance.transitionMusic;
        if (transitionMusic != null) {
            transitionMusic.play(); 
        }
    }
}
