/*
 * Recycles a descending lift platform. Once its y drops below -50, it moves to above the spawner's
 * current top platform and becomes the new top.
 */
package app.platformer;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import physics.PhysicsWorld;
import view.Viewport;
import graphics.Region;

public final class LiftPlatform extends KinematicPlatform {
    public final PlatformSpawner spawner;

    public LiftPlatform(PlatformSpawner manager, float startX, float startY, Region region, Viewport viewport, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Camera camera) {
        super(startX, startY, region, viewport, world, bodyType, fixtureDef, camera);
        spawner = manager;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (y < -50) {
            // 7.8125 body units equal 250 pixels at 32 per unit, which matches the spacing
            // PlatformSpawner uses.
            float newY = spawner.lastPlatform.body.getPosition().y + 7.8125F;
            body.setTransform(body.getPosition().x, newY, 0);
            spawner.lastPlatform = this;
        }
    }
}
