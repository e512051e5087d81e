/*
 * Defines a block that waits a random delay of up to half a second, then checks every 1.5 s
 * whether the player is more than 86 px away horizontally and, if so, moves 105 px from startY and
 * back. Each update copies the sprite's y to the circle body and keeps the body's x. Any launch or
 * state update takes a life, stops the block, deactivates its body and tints it.
 */
package actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class FallingBlock extends EnemyBase {

  /**
   * Spawn y; both legs of the movement are measured from it.
   */
  public float startY;
  public app.castle.GameScene gameScene;
  public actions.ActionSequence fallAction = null;

  public FallingBlock(float x, float y, view.Viewport viewport,
                      BodyDef.BodyType type, FixtureDef fdef, app.castle.GameScene gameScene, camera.Camera camera, physics.PhysicsWorld world, graphics.Region region) {
    super(x, y, region, viewport, 1, world, type, fdef, camera);
    this.setScale(0.9f, 0.9f);
    startY = y;
    this.gameScene = gameScene;
  }

  @Override
  public void launch(int dir) {
    // The given direction is ignored and -1 is always passed on.
    super.launch(-1);
    updateState();
  }

  @Override
  public void updateState() {
    super.updateState();
    tickLife();
    stop(0);
    body.setActive(false);
    clearActions();
    clearTimers();
    addAction(new actions.Color(0.2f, 1.0f, 0.0f));
  }

  @Override
  public void createBody(physics.PhysicsWorld world, FixtureDef fdef) {
    // The circle radius is 0.3 of the width.
    body = physics.BodyFactory.createCircleBody(world, x, y, width * 3 / 10.0f, BodyDef.BodyType.StaticBody, fdef);
    world.addBinding(new physics.BodyBinding(this, body, false, false));
  }

  @Override
  public void startMoving() {
    animate(150);
    addTimer(new timer.TimedAction(app.screen.Game.Instance.random.nextFloat() / 2, false, new timer.TimerListener() {
      @Override
      public void onTimer(timer.TimedAction e) {
        addTimer(new timer.TimedAction(1.5f, true, new timer.TimerListener() {
          @Override
          public void onTimer(timer.TimedAction e) {
            // Drop and rise again only while the player is not right below
            if (Math.abs(gameScene.player.x - x) > 86) {
              clearActions();

              // One move takes 1 s, holds for 2 s and returns in 1 s, 4 s in all. Setting this
              // timer's duration to 6 s leaves 2 s of rest before the next check.
              fallAction = new actions.ActionSequence(new actions.MoveToAction(1.0f, startY, startY + 105), new actions.DelayedAction(2.0f), new actions.MoveToAction(1.0f, startY + 105, startY));
              addAction(fallAction);
              e.duration = 6.0f;
            }
          }
        }));
      }
    }));
  }

  @Override
  public void update(float dt) {
    super.update(dt);
    if (dead) return;
    // Converts the sprite's y from pixels at 32 per unit, and resets the body's rotation to 0.
    body.setTransform(new Vector2(body.getPosition().x, y / 32), 0);
  }
}
