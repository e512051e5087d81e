/*
 * Action listener that, when its action finishes, sets the player's powerLevel to 1, restarts its
 * animation and plays the reset sound if one is loaded. It then starts a PositionMove of the
 * player to the right that reports to a TransitionListener.
 */
package app.platformer;

import actions.ActionSystem;
import actions.PositionMove;
import app.castle.GameScene;
import app.event.ActionEvent;
import app.screen.Game;
import audio.SoundEffect;
import app.stage.ActionTarget;
import app.stage.Actor;

public final class LevelStartCallback implements ActionSystem.ActionListener<ActionTarget>
{
    public final Player    player;
    public final GameScene level;

    public LevelStartCallback(GameScene.Player player, GameScene level)
    {
        this.player = player;
        this.level = level;
    }

    @Override
    public void onActionFinished(ActionEvent event, ActionTarget target)
    {
        player.powerLevel = 1;
        player.animate();
        // The move distance depends on form: formIndex below 1 travels 423 and higher forms travel
        // 431. From x = 100 the target is 523 or 531.
        float targetX = this.player.formIndex < 1 ? 423 : 431;
        SoundEffect resetSound = Game.Instance.resetSound;
        if (resetSound != null) resetSound.play();
        Actor actor = player;
        float startX = actor.x;
        actor.addAction(new PositionMove(1, startX,
                targetX + startX, new TransitionListener(this)));
    }

    @Override
    public void onActionStarted(ActionTarget target)
    {

    }
}
