/*
 * Defines an enemy that moves its x by -10 every 0.03 s while a repeating motion runs, and is
 * removed once it is left of the camera centre and out of view. Any launch or state update takes a
 * life, moves its y by -800 over 1.5 s and retreats. A state update also plays the kick or the
 * stomp sound, chosen by launchDir.
 */
package actors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class FollowingEnemy extends EnemyBase {

  public camera.Camera anchor;

  public FollowingEnemy(float x, float y, graphics.Region region, view.Viewport viewport, physics.PhysicsWorld world, BodyDef.BodyType type, FixtureDef fdef, camera.Camera camera) {
    super(x, y, region, viewport, 1, world, type, fdef, camera);
    anchor = camera;
    this.activationRange = 1200f;
    this.playSound = false;
  }

  @Override
  public void launch(int dir) {
    // The given direction is ignored and -1 is passed on.
    super.launch(-1);
    clearActions();
    clearTimers();
    tickLife();
    this.addAction(new actions.MoveToAction(1.5f, y, y - 800f));
    this.retreat();
  }

  @Override
  public void updateState() {
    super.updateState();
    if (this.launchDir != 0) {
      if (app.screen.Game.Instance.kickSound != null) {
        app.screen.Game.Instance.kickSound.play();
      }
    } else {
      if (app.screen.Game.Instance.stompSound != null) {
        app.screen.Game.Instance.stompSound.play();
      }
    }
    clearActions();
    clearTimers();
    tickLife();
    this.addAction(new actions.MoveToAction(1.5f, y, y - 800f));
    this.retreat();
  }

  @Override
  public void createBody(physics.PhysicsWorld world, FixtureDef fdef) {
    body = physics.BodyFactory.createCircleBody(world, x, y, width / 2 * 4.5f / 5, BodyDef.BodyType.StaticBody, fdef);
  }

  @Override
  public void startMoving() {
    addAction(new actions.RepeatAction(new actions.Motion(0.1f, -30)));
    addTimer(new timer.TimedAction(0.03f, true, new timer.TimerListener() {
      @Override
      public void onTimer(timer.TimedAction e) {
        // About 333 px per second to the left (10 px every 0.03 s).
        FollowingEnemy.this.setX(FollowingEnemy.this.x - 10);
      }
    }));
  }

  @Override
  public void update(float dt) {
    super.update(dt);
    // The body is placed from the left edge (x - width/2), converted from pixels at 32 per unit.
    body.setTransform((x - width / 2) / 32, y / 32, 0);
    this.onBehave();
    // Removal needs the enemy to be left of the camera centre, so an enemy still ahead of the
    // camera is never removed here.
    if (x < anchor.getCenterX() && isOutOfView(anchor)) {
      clearActions();
      clearTimers();
      this.removed = true;
    }
  }
}
