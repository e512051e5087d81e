package enemies;

import actors.EnemyBase;
import app.screen.Game;
import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import view.Viewport;

/**
 * A digging enemy (the mole): it stays hidden in the ground, its body out of the world, until its
 * first updateState brings it out to walk toward the player; the next updateState (a stomp or a
 * fireball) takes its one life and it retreats.
 */
public abstract class DigEnemy extends EnemyBase {
    public boolean dugOut = false;

    public DigEnemy(float x, float y, Region region, Viewport viewport, PhysicsWorld world, BodyDef.BodyType type,
                    FixtureDef fdef, Camera camera) {
        super(x, y, region, viewport, 1, world, type, fdef, camera);
        visible = false;
    }

    @Override
    public final void updateState() {
        if (!dugOut) {
            dugOut = true;
            visible = true;
            body.setActive(true);
            // EnemyBase keeps it walking at targetSpeed the way it starts.
            targetSpeed = 3f;
            body.setLinearVelocity(Game.Instance.scene.player.x < x ? -targetSpeed : targetSpeed, 0f);
            animate(new long[]{120, 120, 120}, null);
            return;
        }
        super.updateState();
        tickLife();
        retreat();
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fdef) {
        // The radius is 2/5 of the width, as HoverEnemy's.
        body = BodyFactory.createCircleBody(world, x, y, width / 2f * 4f / 5f, BodyDef.BodyType.StaticBody, fdef);
        world.addBinding(new BodyBinding(this, body, true, true));
    }

    /** Woken, it stays in the ground: the body leaves the world again until it comes out. */
    @Override
    public final void startMoving() {
        body.setActive(false);
    }
}
