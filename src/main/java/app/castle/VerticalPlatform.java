/*
 * FallingBlock that pushes the player down with it. While the scene's player overlaps it, stands
 * on ground and is alive, and the platform's body is moving down, both bodies are set to move down
 * at launchSpeed. wasMoving limits this to once per stay and is reset when the player leaves,
 * leaves the ground or dies.
 */
package app.castle;

import app.platformer.FallingBlock;
import camera.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import view.Viewport;

public final class VerticalPlatform extends FallingBlock {
    public final GameScene scene;
    public boolean wasMoving = false;

    public VerticalPlatform(float x, float y, float rangeTiles, int difficulty, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, app.platformer.Player player, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera, 1, player, rangeTiles, difficulty);
    }

    @Override
    public final void updateState() {
        if (this.scene.player.overlaps(this)) {
            app.platformer.Player player = this.scene.player;
            // A player who is airborne or dead ends the stay, so the next landing can trigger the
            // push again.
            if (!player.onGround || player.dead) {
                this.wasMoving = false;
                return;
            } else if (!this.wasMoving && this.body.getLinearVelocity().y < 0.0f) {
                this.scene.player.body.setLinearVelocity(new Vector2(0.0f, -this.launchSpeed));
                this.body.setLinearVelocity(new Vector2(0.0f, -this.launchSpeed));
                this.wasMoving = true;
                return;
            } else {
                return;
            }
        }
        // No overlap also resets wasMoving, so each new stay starts fresh.
        this.wasMoving = false;
    }
}
