/*
 * Platform-package SlidingPlatform bound to a GameScene that stores its x in lastX at the end of
 * each update.
 */
package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import view.Viewport;

public final class Bouncer extends app.platformer.SlidingPlatform {
    public final GameScene scene;
    public boolean onGround = false;
    /**
     * Field initializers run after the super constructor returns, so lastX starts at the x that
     * constructor produced.
     */
    public float lastX = this.x;

    public Bouncer(float x, int level, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, region, viewport, physicsWorld, bodyType, fixtureDef, camera, level);
    }

    @Override
    public final void update(float f) {
        super.update(f);
        // Set after super.update, so once update returns, lastX equals the x reached in this step.
        this.lastX = this.x;
    }
}
