/*
 * Action listener for the player's pipe move. When the move finishes, the physics body is snapped
 * to the actor's pixel position divided by 32 and the scene transition is cancelled. A
 * RespawnListener then fires 0.3 s later and reads the stored start and target coordinates.
 */
package app.platformer;

import actions.ActionSystem;
import app.castle.GameScene;
import app.event.ActionEvent;
import app.screen.Game;
import app.stage.ActionTarget;
import timer.TimedAction;

public final class PipeEntryCallback implements ActionSystem.ActionListener<ActionTarget>
{
    public final Player player;
    public final float startX;
    public final float startY;
    public final float targetX;
    public final float targetY;

    public PipeEntryCallback(GameScene.Player player, float startX, float targetX, float targetY)
    {
        this.player = player;
        this.startX = startX;
        // The constructor takes no start y; it is always 500, so RespawnListener puts the body at
        // 500 / 32 = 15.625.
        this.startY = 500;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onActionFinished(ActionEvent event, ActionTarget target)
    {
        player.body.setTransform(player.x / 32, player.y / 32, 0);
        Game.Instance.scene.cancelTransition();
        player.addTimer(new TimedAction(0.3f, false,
                new RespawnListener(this)));
    }

    @Override
    public void onActionStarted(ActionTarget target)
    {

        player.updateAnimation();
    }
}
