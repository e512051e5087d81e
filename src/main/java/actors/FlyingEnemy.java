/*
 * Defines a flying enemy with a line attached as a child; once it starts moving it rises and falls
 * on a repeating leg of random height and speed. Each update moves its static polygon body to the
 * sprite while the enemy is alive. A state update that leaves one life hides the line, applies the
 * collision filter to every fixture and turns the body dynamic. At zero lives or fewer, the enemy
 * is launched if launchDir is set and retreats otherwise.
 */
package actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

public abstract class FlyingEnemy extends EnemyBase {
  public short maskBits = 459, categoryBits = 256;
  /**
   * Child line owned by this enemy; it is made transparent at launch and collapsed when the enemy
   * drops to one life.
   */
  public app.graphics.Link line;

  /** An enemy that is not picked (such as Bee). */
  public FlyingEnemy(float x, float y, graphics.Region region, view.Viewport viewport, physics.PhysicsWorld world, BodyDef.BodyType type, FixtureDef fdef, camera.Camera camera) {
    // Forwards with picked set to false.
    this(x, y, region, viewport, world, type, fdef, camera, false);
  }

  public FlyingEnemy(float x, float y, graphics.Region region, view.Viewport viewport, physics.PhysicsWorld world, BodyDef.BodyType type, FixtureDef fdef, camera.Camera camera, boolean picked) {
    super(x, y, region, viewport, 2, world, type, fdef, camera);
    // The line runs, centred horizontally, from 0.85 of the sprite's height up to 700 px past its
    // top.
    line = new app.graphics.Link(width / 2, height * 0.85f, width / 2, height + 700, 2f, viewport);
    if (picked) line.setColor(0.7647059f, 0.7647059f, 0.7647059f);
    else line.setColor(app.stage.Tint.WHITE);
    attachChild(line);
  }

  @Override
  public void launch(int dir) {
    super.launch(dir);
    line.setAlpha(0);
  }

  @Override
  public void updateState() {
    super.updateState();
    tickLife();
    if (this.lives == 1) {
      // Takes the filter of fixture 0, sets this class's bits on it and writes it to every
      // fixture.
      Filter filter = body.getFixtureList().get(0).getFilterData();

      filter.maskBits = maskBits;
      filter.categoryBits = categoryBits;
      for (int i = 0; i < body.getFixtureList().size; ++i) {
        body.getFixtureList().get(i).setFilterData(filter);
      }
      line.visible = false;
      line.setEnds(0, 0, 0, 0);
      line.clearActions();
      line.clearTimers();
      clearActions();
      // The body is snapped to the sprite before it turns dynamic. launchDir is cleared so that a
      // later state update at zero lives retreats unless a new launch direction is set.
      body.setTransform(x / 32, y / 32, 0);
      body.setType(BodyDef.BodyType.DynamicBody);
      this.launchDir = 0;
    } else if (this.lives <= 0) {
      if (this.launchDir != 0) {
        launch(launchDir);
      } else {
        retreat();
      }
    }
  }

  @Override
  public void createBody(physics.PhysicsWorld world, FixtureDef fdef) {
    float xHalfM = width * 0.7f / 32;
    float yHalfM = height * 0.48f / 32;
    // Four-point box whose x extent is 0.7 of xHalfM, with its top at 0.8 of yHalfM and its bottom
    // at 0.63.
    Vector2[] vertices = {new Vector2(xHalfM * 3.5f / 5f, -yHalfM * 3.5f / 5f * 4.5f / 5f), new Vector2(xHalfM * 3.5f / 5f, yHalfM * 4 / 5f), new Vector2(-xHalfM * 3.5f / 5f, yHalfM * 4 / 5f), new Vector2(-xHalfM * 3.5f / 5f, -yHalfM * 3.5f / 5f * 4.5f / 5f)};
    body = physics.BodyFactory.createPolygonBody(world, this, vertices,
        BodyDef.BodyType.StaticBody, fdef);
    world.addBinding(new physics.BodyBinding(this, body, true, true));
  }

  @Override
  public void startMoving() {
    // Three frames, the last with a 0 ms duration.
    animate(new long[] { 150, 150, 0 }, null);
    Random random = new Random();
    // The bound is 704 - y - 40; nextInt throws IllegalArgumentException when that bound is 0 or
    // less, i.e. when y is 664 or more. For example, y = 200 gives a range of 0 to 463.
    int rise = random.nextInt((int) (704 - y) - 40);
    // The 240 minimum can still be lowered by the screen cap. With y = 500 and height = 64, rise becomes
    // 172.
    if (rise < 240) rise = 240;
    // Keep the top of the flight inside the screen height
    if (y + height / 2 + rise > 704) rise = (int) (704 - y - height / 2);
    // Each leg lasts 1.5 to 2.5 s, the same going up and coming back.
    float legTime = 1.5f + random.nextFloat();
    addAction(new actions.RepeatAction(new actions.ActionSequence(new actions.MoveToAction(legTime, y, y + rise), new actions.MoveToAction(legTime, y + rise, y))));
  }

  @Override
  public void update(float dt) {
    super.update(dt);
    if (!dead) body.setTransform(x / 32, y / 32, 0);
  }
}
