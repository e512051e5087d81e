package app.platformer;

import actions.ActionSystem;
import app.castle.GameScene;
import app.event.ActionEvent;
import app.stage.ActionTarget;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Ends the launch button's move: puts the player at (x, y) with a dynamic body at rest and gives
 * back its controls. restoreX and the scene are kept for the scene to read.
 */
public final class RespawnAction implements ActionSystem.ActionListener<ActionTarget> {
    public final float x;
    public final float y;
    public final float restoreX;
    public final GameScene.Player player;
    public final GameScene scene;

    public RespawnAction(float x, float y, float restoreX, GameScene.Player player, GameScene scene) {
        this.x = x;
        this.y = y;
        this.restoreX = restoreX;
        this.player = player;
        this.scene = scene;
    }

    @Override
    public void onActionStarted(ActionTarget target) {
    }

    @Override
    public void onActionFinished(ActionEvent event, ActionTarget target) {
        player.body.setType(BodyDef.BodyType.DynamicBody);
        player.body.setTransform(x / 32f, y / 32f, 0f);
        player.body.setLinearVelocity(0f, 0f);
        player.setX(x);
        player.setY(y);
        player.isLaunching = false;
        player.inputLocked = false;
    }
}
