package app.castle;

import app.platformer.FallingBlock;
import camera.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import view.Viewport;

public final class SlidingPlatform extends FallingBlock {
    public final GameScene scene;
    /**
     * Holds x from the previous update, so updateState can carry the player by the platform's
     * movement.
     */
    public float lastX = this.x;

    public SlidingPlatform(float x, float y, float rangeTiles, int difficulty, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, app.platformer.Player player, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera, 0, player, rangeTiles, difficulty);
    }

    @Override
    public final void updateState() {
        if (this.scene.player.overlaps(this)) {
            Player player = this.scene.player;
            if (!player.dying) {
                // Example: player y 100, height 40 gives a bottom of 80. With platform height 20,
                // 80 + 10 + 5 = 95 must exceed the platform's y.
                float bottom = player.y - (player.height / 2.0f);
                // carry the player along while standing on the platform
                if ((this.height / 2.0f) + bottom + 5.0f > this.y && !player.dead) {
                    float playerX = player.x;
                    // setX gets the player's x plus the platform's x change since the last
                    // update.
                    player.setX((this.x - this.lastX) + playerX);
                    // The body is moved to the pixel position divided by 32 so physics matches the
                    // sprite. The angle is reset to 0.
                    player.body.setTransform(new Vector2(player.x / 32.0f, player.y / 32.0f), 0.0f);
                }
            }
        }
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        // lastX is taken after super.update, so the next delta covers one update.
        this.lastX = this.x;
    }
}
