package app.platformer;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.physics.PhysicsWorld;
import app.physics.BodyFactory;
import app.physics.BodyBinding;
import app.graphics.Region;
import app.view.Viewport;
import app.sprite.AnimatedActor;

/**
 * Starts hidden at (100, 100) with an inactive dynamic body tagged "bullet". The body is
 * registered with the world once, in the constructor.
 */
public abstract class Projectile extends AnimatedActor
{
    public float speed;
    public boolean movable = true;
    public Body groundBody;

    public Projectile(Region region, Viewport vp,
            PhysicsWorld physicsWorld, FixtureDef fixtureDef)
    {
        super(100, 100, region, vp);
        this.solid = true;
        this.visible = false;
        this.groundBody = BodyFactory.create(physicsWorld, this,
                BodyDef.BodyType.DynamicBody, fixtureDef);
        this.groundBody.setUserData("bullet");
        this.groundBody.setActive(false);
        physicsWorld.register(new BodyBinding(this, groundBody,
                true, false));
    }

    public abstract void updateAi();

    /**
     * The body is switched off before the flash so the projectile stops colliding while it plays.
     * ProjectileListener resets the projectile afterwards.
     */
    public final void playDeathAnimation()
    {
        long[] flashRate = {0, 100, 100, 100};
        this.groundBody.setActive(false);
        this.stop();
        this.flash(flashRate, new ProjectileListener(this));
    }

    @Override
    public final void update(float dt)
    {
        super.update(dt);
        this.updateAi();
        // fall faster than the world's gravity alone
        if (this.groundBody.getLinearVelocity().y < 0)
        {
            // The extra 1.5 is subtracted once per update and does not scale with dt. At 60
            // updates a second it adds 90 units/s of downward speed each second.
            this.groundBody.setLinearVelocity(this.groundBody
                    .getLinearVelocity().x,
                    this.groundBody.getLinearVelocity().y - 1.5f);
        }
    }
}
