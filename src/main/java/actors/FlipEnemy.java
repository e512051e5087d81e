/*
 * Two-life walker whose hits step through a state machine in updateState. The first hit only drops
 * it to one life. The next stops it on its last tile, and unless it is hit again, it gets the life
 * back and resumes walking after 4 s. A hit while stunned sends it sliding with targetSpeed 19 and
 * new collision filter bits, and a hit while sliding stops it. A nonzero launchDir instead removes
 * its remaining lives and launches it.
 */
package actors;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.math.Vector2;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import timer.TimedAction;
import timer.TimerListener;
import view.Viewport;

public abstract class FlipEnemy extends EnemyBase {

    public FlipEnemy(float startX, float startY, Viewport viewport, BodyType bodyType, FixtureDef fixtureDef,
            Camera cam, PhysicsWorld world, Region region) {
        super(startX, startY, region, viewport, 2, world, bodyType, fixtureDef, cam);
        setScale(1.1f, 1.1f);
        activeMask = (short) 0x01CB;
        activeCategory = (short) 0x0100;
        moveSpeed = -4.0f;
        // targetSpeed 4 makes EnemyBase hold the walk to at least 4 units of x speed, matching the
        // leftward start of moveSpeed -4.
        targetSpeed = -moveSpeed;
        startsFlipped=true;
    }

    public float moveSpeed;
    public short activeMask;
    public short activeCategory;

    @Override
    public final void updateState() {
        super.updateState();
        // With launchDir nonzero and lives 2, this tickLife and the one below together reach zero
        // in one call, counting the kill before launch.
        if (lives > 1)
            tickLife();
        if (lives == 1 && launchDir == 0) {
            // Not on the last tile means walking, so this hit stuns it; the last tile marks a
            // stunned or sliding enemy.
            if (currentFrame != getTileCount() - 1) {
                paused = true;
                // The current x velocity is kept in moveSpeed so that startMoving resumes at it.
                moveSpeed = body.getLinearVelocity().x;
                body.setLinearVelocity(0f, body.getLinearVelocity().y);
                animating = false;
                currentFrame = getTileCount() - 1;
                addTimer(new TimedAction(4f, false, new TimerListener() {

                    public void onTimer(TimedAction t) {
                        // A launch during the 4 s sets dead and clears timers, so the recovery
                        // does not run.
                        if (!dead) {
                            lives++;
                            startMoving();
                            paused = false;
                        }
                    }
                }));
            } else if (!sliding) {

                // Cancels the pending 4 s recovery so the slide is not undone.
                clearTimers();
                paused = false;
                body.setActive(true);
                // slideVelocity is -19, so the speed is spinCount * -19; with spinCount 0 there is no
                // horizontal speed.
                moveSpeed = spinCount * slideVelocity;
                // With targetSpeed 19, EnemyBase's next frame gives the slide at least 19 units of
                // x speed, even when moveSpeed is 0.
                targetSpeed = -slideVelocity;

                body.setLinearVelocity(new Vector2(moveSpeed, 0f));
                Filter filter = body.getFixtureList().get(0).getFilterData();
                filter.maskBits = activeMask;
                filter.categoryBits = activeCategory;
                for (int i = 0; i < body.getFixtureList().size; i++)
                    body.getFixtureList().get(i).setFilterData(filter);
                sliding = true;
            } else {
                // targetSpeed 0 also turns off EnemyBase's turnaround and minimum speed, so the
                // enemy stays put.
                moveSpeed = 0f;
                targetSpeed=0f;
                body.setActive(false);
                body.setLinearVelocity(new Vector2(moveSpeed, 0f));
                sliding = false;
                body.setActive(true);
            }
        } else if (launchDir != 0) {
            tickLife();
            launch(launchDir);
        }
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        // Half-extents are 48% of the pixel size in world units at 32 px per unit: a width of 64
        // gives 0.96.
        float halfWidth = (width * 0.48f) / 32f;
        float halfHeight = (height * 0.48f) / 32f;
        // Five-point hull with a flat bottom at -halfHeight, sides at 80% of halfWidth on the
        // right and 90% on the left, shoulders at 0.408 of halfHeight and a peak at 0.68 of
        // halfHeight on the centre line.
        Vector2[] vertices = { new Vector2(halfWidth * 4f / 5f, -halfHeight), new Vector2(halfWidth * 4f / 5f, 3f * (3.4f * halfHeight / 5f) / 5f),
                new Vector2(0, (3.4f * halfHeight) / 5f), new Vector2(-halfWidth * 4.5f / 5f, 3f * (3.4f * halfHeight / 5f) / 5f),
                new Vector2(-halfWidth * 4.5f / 5f, -halfHeight) };
        body = BodyFactory.createPolygonBody(world, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        world.addBinding(new BodyBinding(this, body, true, true));
        CircleShape shape = new CircleShape();
        shape.setRadius(0.5f);
        shape.setPosition(new Vector2(0, -.1f));
        // The caller's FixtureDef is changed: its shape and isSensor are overwritten for this
        // extra solid circle of radius 0.5.
        fixtureDef.shape = shape;
        fixtureDef.isSensor = false;
        body.createFixture(fixtureDef);
        shape.dispose();
    }

    @Override
    public final void startMoving() {
        body.setActive(true);
        body.setLinearVelocity(new Vector2(moveSpeed, 0f));
        // Three frames of 200 ms each.
        animate(new long[] { 200L, 200L, 200L }, null);
    }

}
