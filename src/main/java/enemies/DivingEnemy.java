package enemies;

import actors.BouncingEnemy;
import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import view.Viewport;

/** A bouncing enemy (the fish) that also runs updateAll every frame once activated; hit marks a projectile's hit. */
public abstract class DivingEnemy extends BouncingEnemy {
    public boolean hit;

    public DivingEnemy(float x, float y, Viewport viewport, BodyDef.BodyType type, FixtureDef fdef, Camera camera,
                       PhysicsWorld world, Region region) {
        super(x, y, viewport, type, fdef, camera, world, region);
    }

    /** Per-frame hook after the enemy's own update. */
    public abstract void updateAll();

    @Override
    public void update(float dt) {
        super.update(dt);
        if (activated) {
            updateAll();
        }
    }
}
