/*
 * Base actor that adds a physics body slot plus life and coin counters; the constructor only
 * forwards position, graphic and viewport.
 */
package app.platformer;

import com.badlogic.gdx.physics.box2d.Body;

import app.sprite.BaseActor;
import graphics.Region;
import view.Viewport;

public class PhysicsEntity extends BaseActor {

 public Body body;
 public int lifeCount;
 public int coinCount;

 public PhysicsEntity(final float x, final float y, final Region graphic,
                      final Viewport viewport) {
   super(x, y, graphic, viewport);
  }
}
