/*
 * Abstract base for a physics actor whose dynamic body is tagged "bullet" and starts hidden and
 * inactive. update runs the base update, then the subclass's updateAi, then adds extra downward
 * speed while the body falls. onBehave ends a flight: it deactivates the body, stops the actor and
 * plays a four-frame animation whose ProjectileListener hides and resets the projectile.
 */
package app.platformer;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import physics.PhysicsWorld;
import physics.BodyFactory;
import physics.BodyBinding;
import graphics.Region;
import view.Viewport;
import app.sprite.AnimatedActor;

public abstract class Projectile extends AnimatedActor
{
    public float speed;
    public boolean movable = true;
    /** Launch state that SwitchButton sets when it fires this projectile. */
    public boolean launched, grounded;
    public int stateIndex;
    public Body body;

    public Projectile(Region region, Viewport viewport,
            PhysicsWorld physicsWorld, FixtureDef fixtureDef)
    {
        super(100, 100, region, viewport);
        this.solid = true;
        this.visible = false;
        this.body = BodyFactory.create(physicsWorld, this,
                BodyDef.BodyType.DynamicBody, fixtureDef);
        this.body.setUserData("bullet");
        this.body.setActive(false);
        physicsWorld.addBinding(new BodyBinding(this, body,
                true, false));
    }

    public abstract void updateAi();

    public final void onBehave()
    {
        // Four frame durations: the first is 0 and the other three are 100 each.
        long[] frameDurations = {0, 100, 100, 100};
        this.body.setActive(false);
        this.stop();
        // The final false is passed together with the listener that restores the projectile's
        // scale, visibility and movability when the animation finishes.
        this.animate(frameDurations, false, new ProjectileListener(this));
    }

    @Override
    public final void update(float dt)
    {
        super.update(dt);
        this.updateAi();
        // fall faster than the world's gravity alone
        if (this.body.getLinearVelocity().y < 0)
        {
            // Only while vertical velocity is negative, each update subtracts another 1.5. For
            // example, -3 becomes -4.5 and then -6 over two updates, on top of gravity.
            this.body.setLinearVelocity(this.body
                    .getLinearVelocity().x,
                    this.body.getLinearVelocity().y - 1.5f);
        }
    }
}
