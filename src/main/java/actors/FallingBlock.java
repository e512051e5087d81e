package actors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class FallingBlock extends EnemyBase {

  public float startY;
  public app.castle.GameScene gameScene;
  public k5.r_2 fallAction = null;

  public FallingBlock(float x, float y, k.g_2 texture,
                      BodyDef.BodyType type, FixtureDef fdef, app.castle.GameScene gameScene, c5.a_2 parent, b6.a_2 world, t6.e_2 at) {
    super(x, y, at, texture, 1, world, type, fdef, parent);
    // The sprite is drawn at 90% scale.
    this.K(0.9f, 0.9f);
    startY = y;
    this.gameScene = gameScene;
  }

  @Override
  public void launch(int dir) {
    super.launch(-1);
    updateState();
  }

  @Override
  public void updateState() {
    super.updateState();
    O0();
    H0(0);
    body.setActive(false);
    a0();
    b0();
    m0(new k5.a_2(0.2f, 1.0f, 0.0f));
  }

  @Override
  public void createBody(b6.a_2 world, FixtureDef fdef) {
    // The radius is 0.3 of the width, so the body is smaller than the sprite.
    body = b6.d.e(world, o, p, u * 3 / 10.0f, BodyDef.BodyType.StaticBody, fdef);
    world.a(new b6.b_2(this, body, false, false));
  }

  @Override
  public void startMoving() {
    D0(150);
    // A random 0 to 0.5 s delay keeps blocks from dropping in sync.
    n0(new g5.b_2(app.screen.ResourcesManager.instance.random.nextFloat() / 2, false, new g5.a_2() {
      @Override
      public void a(g5.b_2 e) {
        n0(new g5.b_2(1.5f, true, new g5.a_2() {
          @Override
          public void a(g5.b_2 e) {
            // Drop and rise again only while the player is not right below
            if (Math.abs(gameScene.player.o - o) > 86) {
              a0();

              // The block drops 105 px over 1 s, holds for 2 s, then rises back to startY over 1
              // s.
              fallAction = new k5.r_2(new k5.l_2(1.0f, startY, startY + 105), new k5.c_2(2.0f), new k5.l_2(1.0f, startY + 105, startY));
              m0(fallAction);
              e.c = 6.0f;
            }
          }
        }));
      }
    }));
  }

  @Override
  public void i0(float p1) {
    super.i0(p1);
    // A dead block's body is no longer repositioned.
    if (dead) return;
    // Only y follows the sprite; x stays where the body already is.
    body.setTransform(new m1.a_2(body.getPosition().a, p / 32), 0);
  }
}
