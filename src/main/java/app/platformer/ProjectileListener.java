/*
 * Animation listener for Projectile.onBehave. On start it doubles the projectile's scale and
 * blocks movement. On finish it hides the projectile, resets its scale, zIndex and busy flag, and
 * makes it movable again.
 */
package app.platformer;

import app.sprite.AnimatedActor;

public final class ProjectileListener implements AnimatedActor.ActorListener
{
    public final Projectile owner;

    public ProjectileListener(Projectile projectile)
    {
        this.owner = projectile;
    }

    @Override
    public void onFrame(int index)
    {
    }

    @Override
    public void onFinish()
    {
        owner.busy = false;
        owner.zIndex = 0;
        owner.visible = false;
        owner.setScale(1, 1);
        owner.movable = true;
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void onStart()
    {
        owner.movable = false;
        owner.setScale(2, 2);
    }

}
