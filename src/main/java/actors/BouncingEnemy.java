/*
 * Defines an enemy with a Box2D body made of a five-point polygon and a lower circle, whose
 * behaviour is driven by updateState. While more than one life remains, each state update only
 * ticks a life. With one life left and no launch, it pauses on its last tile, and a 4 s timer then
 * restores a life and calls startMoving. Reaching that state again instead flips between sliding
 * at spinCount times the slide velocity and standing still. A nonzero launchDir ticks a life and
 * launches it.
 */
package actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class BouncingEnemy extends EnemyBase {
  /**
   * Written into the filter of every fixture when sliding begins.
   */
  public short maskBits = 459, categoryBits = 256;
  /**
   * Holds the x velocity that startMoving applies; the resting branch stores the current x
   * velocity here before zeroing it.
   */
  public float speed = -3f;

  public BouncingEnemy(float x, float y, view.Viewport viewport, BodyDef.BodyType type, FixtureDef fdef, camera.Camera camera, physics.PhysicsWorld world, graphics.Region region) {
    super(x, y, region, viewport, 2, world, type, fdef, camera);
    targetSpeed = 3f;
    this.startsFlipped = true;
  }

  @Override
  public void updateState() {
    super.updateState();
    if (this.lives > 1) {
      tickLife();
    }
    // With one life left and no launch, the enemy alternates between resting and sliding, toggled
    // by sliding.
    if (this.lives == 1 && launchDir == 0) {
      // currentFrame equals the last frame only after the resting branch below has set it, so this branch
      // runs on the next state update.
      if (currentFrame == getTileCount() - 1) {
        if (!sliding) {
          this.clearTimers();
          paused = false;
          body.setActive(true);
          // Slide speed scales with spinCount. The filter of fixture 0 then takes maskBits and
          // categoryBits and is written back to every fixture, so the polygon and the circle
          // collide alike.
          speed = spinCount * EnemyBase.slideVelocity;
          targetSpeed = -EnemyBase.slideVelocity;
          Filter filter = body.getFixtureList().get(0).getFilterData();
          body.setLinearVelocity(new Vector2(speed, 0));
          filter.maskBits = maskBits;
          filter.categoryBits = categoryBits;
          for (int i = 0; i < body.getFixtureList().size; ++i) {
            body.getFixtureList().get(i).setFilterData(filter);
          }
          sliding = true;
        } else {
          // A second visit ends the slide: the body is left active with zero x velocity and
          // sliding cleared, so the next visit starts a new slide.
          speed = 0;
          targetSpeed = 0;
          body.setActive(false);
          body.setLinearVelocity(new Vector2(speed, 0));
          sliding = false;
          body.setActive(true);
        }
      } else {
        // Stop and show the last tile, then start moving again after a while
        paused = true;
        // speed keeps the x velocity at the moment of pausing so startMoving can resume it; only
        // the x velocity is zeroed and the vertical velocity is kept.
        speed = body.getLinearVelocity().x;
        body.setLinearVelocity(0, body.getLinearVelocity().y);
        animating = false;
        currentFrame = getTileCount() - 1;
        addTimer(new timer.TimedAction(4f, false, new timer.TimerListener() {
          @Override
          public void onTimer(timer.TimedAction e) {
            // The timer can still fire after the enemy has died, so it restores the life only
            // while the enemy is alive.
            if (!dead) {
              BouncingEnemy.this.lives++;

              BouncingEnemy.this.startMoving();
              paused = false;
            }
          }
        }));
      }
    } else if (this.launchDir != 0) {
      tickLife();
      launch(launchDir);
    }
  }

  @Override
  public void createBody(physics.PhysicsWorld world, FixtureDef fdef) {
    // Half extents in world units at 32 px per unit, shrunk to 0.48 of the sprite size; a 32 px
    // wide sprite gives xHalfM = 0.48.
    float xHalfM = width * 0.48f / 32;
    float yHalfM = height * 0.48f / 32;
    float yHalfMBtm = yHalfM * 3 / 5f;

    // Five-point outline peaking at (0, yHalfMBtm), with its left side at 0.9 of xHalfM and its
    // right side at 0.8.
    Vector2[] vertices = {new Vector2(xHalfM * 4f / 5f, -yHalfM * 3.8f / 5f), new Vector2(xHalfM * 4f / 5f, yHalfMBtm * 3 / 5f), new Vector2(0, yHalfMBtm), new Vector2(-xHalfM * 4.5f / 5f, yHalfMBtm * 3 / 5f), new Vector2(-xHalfM * 4.5f / 5f, -yHalfM * 3.8f / 5f)};

    body = physics.BodyFactory.createPolygonBody(world, this, vertices,
        BodyDef.BodyType.StaticBody, fdef);
    world.addBinding(new physics.BodyBinding(this, body, true, true));
    CircleShape circle = new CircleShape();
    circle.setRadius(0.5f);
    circle.setPosition(new Vector2(0, -0.34f));
    // The fdef passed in is reused and its shape replaced, so the caller's FixtureDef ends up
    // holding this circle; the circle is disposed once createFixture has copied it.
    fdef.shape = circle;
    fdef.isSensor = false;
    body.createFixture(fdef);
    circle.dispose();
  }

  @Override
  public void startMoving() {
    body.setActive(true);
    body.setLinearVelocity(new Vector2(speed, 0));
    // Four frames at 200 ms each.
    animate(new long[] { 200, 200, 200, 200 }, null);
  }
}
