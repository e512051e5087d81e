/*
 * FallingBlock that drops away under the player. Each updateState call checks whether the scene's
 * player, alive and not moving up, stands on top of it. If so, it schedules a timer that removes
 * the block from its parent and turns its body dynamic 0.05 s later.
 */
package app.castle;

import app.platformer.FallingBlock;
import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import timer.TimedAction;
import timer.TimerListener;
import view.Viewport;

public final class DropPlatform extends FallingBlock {
    public final GameScene scene;

    public DropPlatform(float x, float y, int difficulty, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, app.platformer.Player player, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera, 2, player, 0.0f, difficulty);
    }

    @Override
    public final void updateState() {
        if (this.scene.player.overlaps(this)) {
            Player player = this.scene.player;
            // bottom is the y of the player's lower edge, taken from the centre minus half the
            // height.
            float bottom = player.y - (player.height / 2.0f);
            // drop shortly after the player lands on top
            if ((this.height / 2.0f) + bottom + 5.0f > this.y && player.body.getLinearVelocity().y <= 0.0f && !this.scene.player.dead) {
                // Each updateState call that passes the test adds its own timer.
                addTimer(new TimedAction(0.05f, false, new TimerListener() {
                    @Override
                    public final void onTimer(TimedAction timedAction) {
                        DropPlatform.this.remove();
                        // Once the body is dynamic, the physics world moves it, so the block falls
                        // instead of staying put.
                        DropPlatform.this.body.setType(BodyDef.BodyType.DynamicBody);
                    }
                }));
            }
        }
    }
}
