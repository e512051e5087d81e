package actors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * The enemy is tied to an anchor actor; its checks against the anchor's x decide when it stops.
 */
public abstract class FollowingEnemy extends EnemyBase {

  public c5.a_2 anchor;

  public FollowingEnemy(float x, float y, t6.e_2 at, k.g_2 texture, b6.a_2 world, BodyDef.BodyType type, FixtureDef fdef, c5.a_2 parent) {
    super(x, y, at, texture, 1, world, type, fdef, parent);
    anchor = parent;
    this.activationRange = 1200f;
    this.playSound = false;
  }

  @Override
  public void launch(int dir) {
    // The dir argument is ignored; the launch always uses -1.
    super.launch(-1);
    a0();
    b0();
    O0();
    this.m0(new k5.l_2(1.5f, p, p - 800f));
    this.K0();
  }

  @Override
  public void updateState() {
    super.updateState();
    if (this.launchDir != 0) {
      if (app.screen.ResourcesManager.instance.kickSound != null) {
        app.screen.ResourcesManager.instance.kickSound.f();
      }
    } else {
      if (app.screen.ResourcesManager.instance.stompSound != null) {
        app.screen.ResourcesManager.instance.stompSound.f();
      }
    }
    a0();
    b0();
    O0();
    this.m0(new k5.l_2(1.5f, p, p - 800f));
    this.K0();
  }

  @Override
  public void createBody(b6.a_2 world, FixtureDef fdef) {
    // The radius is 0.45 of the width. For example, a 64 px width gives 14.4.
    body = b6.d.e(world, o, p, u / 2 * 4.5f / 5, BodyDef.BodyType.StaticBody, fdef);
  }

  @Override
  public void startMoving() {
    m0(new k5.i_2(new k5.p_2(0.1f, -30)));
    n0(new g5.b_2(0.03f, true, new g5.a_2() {
      @Override
      public void a(g5.b_2 e) {
        FollowingEnemy.this.U(FollowingEnemy.this.o - 10);
      }
    }));
  }

  @Override
  public void i0(float p1) {
    super.i0(p1);
    // The body is placed from the left edge (o - u/2), converted from pixels at 32 per unit.
    body.setTransform((o - u / 2) / 32, p / 32, 0);
    this.onBehave();
    // Both tests must hold; being left of the anchor alone does not end it.
    if (o < anchor.e() && g0(anchor)) {
      a0();
      b0();
      this.f = true;
    }
  }
}
