/*
 * Walker that first slides 40 units right and is then handed a Box2D body by BodySpawnCallback;
 * from then on act steers that body each frame. It keeps horizontal speed at no less than maxSpeed
 * and reverses when the body stops horizontally. On a sudden forward jump in x it gives a vertical
 * kick of 9, at most once per second, using canMove and a timer. velocity holds the last nonzero
 * horizontal speed and lastX holds the previous frame's x.
 */
package app.game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.action.MoveToAction;
import app.sprite.Ground;
import physics.PhysicsWorld;
import graphics.Region;
import timer.TimedAction;
import timer.TimerListener;
import view.Viewport;

public abstract class PhysicsWalker extends Ground {

    public Body body;
    public float velocity;
    public float maxSpeed        = 5.0F;
    public boolean turnPending = false;
    public boolean canMove      = true;
    public float originY;
    public float lastX;
    public abstract void onTurn();

    public PhysicsWalker(float x, float y, Region region, Viewport viewport, PhysicsWorld world, FixtureDef fixture) {
        super(x, y, region, viewport);
        this.setScale(0.8F, 0.8F);
        this.addAction(new MoveToAction(0.7F, this.x,
                        this.x + 40.0F,
                        new BodySpawnCallback(this, world, fixture)));

        this.originY = this.y;
        this.lastX = this.x;
    }

    /**
     * Needs body to be set, so it is meant for use after the spawn callback has run.
     */
    public final void deactivate() {
        this.visible = false;
        this.body.setActive(false);
        this.clearActions();
        this.clearTimers();
        this.removed = true;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (this.turnPending) {
            this.onTurn();
        }

        if (this.body != null) {
            if (this.x > this.lastX + 3.0F) {
                // The offset above originY, taken modulo 64, picks the push direction: an offset
                // of 10 pushes left and an offset of 40 pushes right.
                if ((this.y + this.height / 2.0F - this.originY) % 64.0F < 32.0F) {
                    if (this.canMove) {
                        this.body.setLinearVelocity(-this.maxSpeed, 9.0F);
                    }
                } else if (this.canMove) {
                    this.body.setLinearVelocity(this.maxSpeed, 9.0F);
                }

                // A one-shot, one-second timer sets canMove back to true; until then, new pushes
                // are skipped.
                this.canMove = false;
                this.addTimer(new TimedAction(1.0F, false,
                        new TimerListener() {
                            @Override
                            public final void onTimer(TimedAction timer) {
                                PhysicsWalker.this.canMove = true;
                            }
                        }));
            }

            // Keep the walker moving at no less than its full speed.
            if (this.velocity > 0.0F && this.velocity < this.maxSpeed) {
                // For example, velocity 2 with maxSpeed 5 becomes 5; a velocity of zero is left
                // untouched.
                this.velocity = this.maxSpeed;
                body.setLinearVelocity(this.maxSpeed, body.getLinearVelocity().y);
            } else if (this.velocity < 0.0F && this.velocity > -this.maxSpeed) {
                this.velocity = -this.maxSpeed;
                body.setLinearVelocity(-this.maxSpeed, body.getLinearVelocity().y);
            }

            // Turn around when blocked.
            if (this.body.getLinearVelocity().x == 0.0F && this.velocity != 0.0F) {
                // Flips the sign of the last recorded speed: velocity 5 becomes -5 and velocity -3
                // becomes 5.
                body.setLinearVelocity(-this.maxSpeed * this.velocity / Math.abs(this.velocity), body.getLinearVelocity().y);
            }

            if (this.body.getLinearVelocity().x != 0.0F) {
                this.velocity = this.body.getLinearVelocity().x;
            }
        }

        this.lastX = this.x;
    }
}
