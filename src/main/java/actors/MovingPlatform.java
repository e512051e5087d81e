package actors;

import java.util.Random;

public abstract class MovingPlatform extends u5.d {

  public c5.a_2 anchor;
  public boolean randomDirection;
  public boolean triggered = false;

  public MovingPlatform(float x, float y, t6.d at, k.g_2 texture, c5.a_2 anchor, boolean deceptivePlatform) {
    super(x, y, at, texture);
    this.e = true;
    randomDirection = deceptivePlatform;
    this.anchor = anchor;
    N(y - v / 2);
  }

  @Override
  public void i0(float p1) {
    super.i0(p1);
    // Start swinging once the camera gets close
    if (!triggered && o - anchor.e() < 704) {
      triggered = true;
      y = 1.0f;
      A = v * 1.00f;
      J = true;
      K = true;
      Random random = new Random();
      int flip = 1;
      if (randomDirection && random.nextInt(2) == 1) flip = -1;
      // Deceptive platforms get a random sign and an offset of 12 to 19; others always use +11.
      if (randomDirection) m0(new k5.i_2(new k5.p_2(0.2f, w + (random.nextInt(8) + 12) * flip)));
      else m0(new k5.i_2(new k5.p_2(0.2f, w + 11 * flip)));
    }
    onUpdate();
  }

  public abstract void onUpdate();
}
