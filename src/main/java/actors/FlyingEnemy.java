package actors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

public abstract class FlyingEnemy extends EnemyBase {
  public short maskBits = 459, categoryBits = 256;
  public l5.a_2 sprite;

  public FlyingEnemy(float x, float y, t6.e_2 at, k.g_2 texture, b6.a_2 world, BodyDef.BodyType type, FixtureDef fdef, c5.a_2 parent, boolean picked) {
    super(x, y, at, texture, 2, world, type, fdef, parent);
    sprite = new l5.a_2(u / 2, v * 0.85f, u / 2, v + 700, 2f, texture);
    // A picked enemy is tinted grey; otherwise a preset colour is applied.
    if (picked) sprite.T(0.7647059f, 0.7647059f, 0.7647059f);
    else sprite.o0(c7.a_2.h);
    Z(sprite);
  }

  @Override
  public void launch(int dir) {
    super.launch(dir);
    sprite.A(0);
  }

  @Override
  public void updateState() {
    super.updateState();
    O0();
    // On the last life, collision filters change and the body becomes dynamic, so gravity takes
    // over from the scripted flight.
    if (this.lives == 1) {
      Filter fd = body.getFixtureList().get(0).getFilterData();

      fd.maskBits = maskBits;
      fd.categoryBits = categoryBits;
      for (int i = 0; i < body.getFixtureList().size(); ++i) {
        body.getFixtureList().get(i).setFilterData(fd);
      }
      sprite.d_3 = false;
      sprite.x0(0, 0, 0, 0);
      sprite.a0();
      sprite.b0();
      a0();
      // The body is moved to the sprite position before the type change, so it starts falling from
      // where it is.
      body.setTransform(o / 32, p / 32, 0);
      body.setType(BodyDef.BodyType.DynamicBody);
      this.launchDir = 0;
    } else if (this.lives <= 0) {
      if (this.launchDir != 0) {
        launch(launchDir);
      } else {
        K0();
      }
    }
  }

  @Override
  public void createBody(b6.a_2 world, FixtureDef fdef) {
    float xHalfM = u * 0.7f / 32;
    float yHalfM = v * 0.48f / 32;
    m1.a_2[] ab = {new m1.a_2(xHalfM * 3.5f / 5f, -yHalfM * 3.5f / 5f * 4.5f / 5f), new m1.a_2(xHalfM * 3.5f / 5f, yHalfM * 4 / 5f), new m1.a_2(-xHalfM * 3.5f / 5f, yHalfM * 4 / 5f), new m1.a_2(-xHalfM * 3.5f / 5f, -yHalfM * 3.5f / 5f * 4.5f / 5f)};
    body = b6.d.i(world, this, ab,
        BodyDef.BodyType.StaticBody, fdef);
    world.a(new b6.b_2(this, body, true, true));
  }

  @Override
  public void startMoving() {
    F0(new long[] { 150, 150, 0 }, null);
    Random random = new Random();
    // The bound is 704 - p - 40; nextInt throws IllegalArgumentException when that bound is 0 or
    // less, i.e. when p is 664 or more. For example, p = 200 gives a range of 0 to 463.
    int n = random.nextInt((int) (704 - p) - 40);
    // The 240 minimum can still be lowered by the screen cap. With p = 500 and v = 64, n becomes
    // 172.
    if (n < 240) n = 240;
    // Keep the top of the flight inside the screen height
    if (p + v / 2 + n > 704) n = (int) (704 - p - v / 2);
    // Each leg of the flight lasts between 1.5 and 2.5 s.
    float f1 = 1.5f + random.nextFloat();
    m0(new k5.i_2(new k5.r_2(new k5.l_2(f1, p, p + n), new k5.l_2(f1, p + n, p))));
  }

  @Override
  public void i0(float p1) {
    super.i0(p1);
    if (!dead) body.setTransform(o / 32, p / 32, 0);
  }
}
