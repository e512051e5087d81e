package actors;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import geom.Vec2;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import scenes.LevelScene;
import view.Viewport;

/**
 * One-life enemy. The first updateState uses up its life, then launches it if launchDir is set and
 * otherwise makes it retreat.
 */
public abstract class PatrolEnemy extends EnemyBase {

    public PatrolEnemy(float startX, float startY, LevelScene scene, Viewport stage, PhysicsWorld world,
            BodyType bodyType, FixtureDef fixtureDef, Camera cam) {
        super(startX, startY, scene, stage, 1, world, bodyType, fixtureDef, cam);
        patrolSpeed = 3.5f;
        setFacing(true);
        // Magnitude EnemyBase restores after a stall; startMoving sends it left at -3.5.
        targetSpeed=patrolSpeed;
    }

    public float patrolSpeed;

    @Override
    public final void updateState() {
        super.updateState();
        if (launchDir != 0) {
            tickLife();
            launch(launchDir);
        } else {
            // With one life this always marks it dead and counts a kill before retreating.
            tickLife();
            retreat();
        }
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        float hbw = (width * 0.48f) / 32f;
        float hbh = (height * 0.48f) / 32f;
        // The half width is 0.6 of hbw, the bottom is at -0.7 hbh and the peak at 0.6 hbh.
        Vec2[] vertex = { new Vec2(hbw * 3 / 5f, -(hbh * 3.5f / 5f)), new Vec2(hbw * 3 / 5f, (0)),
                new Vec2(0, (3 * hbh) / 5f), new Vec2(-hbw * 3 / 5f, 0), new Vec2(-hbw * 3 / 5f, -(hbh * 3.5f / 5f)) };
        body = BodyFactory.createPolygon(world, this, vertex, BodyDef.BodyType.StaticBody, fixtureDef);
        world.add(new BodyBinding(this, body, true, true));
    }

    @Override
    public final void startMoving() {
        body.setLinearVelocity(new Vec2(-patrolSpeed, 0f));
         animate(new long[] { 100L, 100L, 100L, 100L, 0L }, null);
    }

}
