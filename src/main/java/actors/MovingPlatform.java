/*
 * Defines a ground platform that starts a repeating rotation about a pivot at (1, height) once it
 * is less than 704 px ahead of the camera centre, and then calls the onUpdate hook on every
 * update. A deceptive platform rotates by 12 to 19 in a random direction; any other rotates by 11.
 */
package actors;

import java.util.Random;

public abstract class MovingPlatform extends app.sprite.Ground {

  public camera.Camera anchor;
  public boolean randomDirection;
  public boolean triggered = false;

  public MovingPlatform(float x, float y, graphics.Region region, view.Viewport viewport, camera.Camera anchor, boolean deceptivePlatform) {
    super(x, y, region, viewport);
    this.enabled = true;
    randomDirection = deceptivePlatform;
    this.anchor = anchor;
    // Moves the stored y by half the height.
    setY(y - height / 2);
  }

  @Override
  public void update(float dt) {
    super.update(dt);
    // Start swinging once the camera gets close
    if (!triggered && x - anchor.getCenterX() < 704) {
      triggered = true;
      rotationCenterX = 1.0f;
      rotationCenterY = height * 1.00f;
      scaleDirty = true;
      transformDirty = true;
      Random random = new Random();
      int flip = 1;
      if (randomDirection && random.nextInt(2) == 1) flip = -1;
      // nextInt(8) + 12 adds 12 to 19 to the current rotation, negated about half the time.
      if (randomDirection) addAction(new actions.RepeatAction(new actions.Motion(0.2f, rotation + (random.nextInt(8) + 12) * flip)));
      else addAction(new actions.RepeatAction(new actions.Motion(0.2f, rotation + 11 * flip)));
    }
    onUpdate();
  }

  public abstract void onUpdate();
}
