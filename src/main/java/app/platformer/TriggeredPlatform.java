/*
 * Watches for the player landing on the platform. While no drop is scheduled, a player who is
 * falling and whose lower edge is near the platform's top schedules a ChargeCheck 0.02 seconds
 * later. dropScheduled blocks repeats until LandingCallback clears it. Each subclass must also be
 * an app.castle.ContactContext, or the cast in update throws a ClassCastException.
 */
package app.platformer;

import com.badlogic.gdx.physics.box2d.Body;
import app.sprite.BaseActor;
import view.Viewport;
import app.castle.ChargeCheck;
import graphics.Region;
import timer.TimedAction;

public abstract class TriggeredPlatform extends BaseActor {
    public Body body; public float restingY = -99; public boolean dropScheduled = false;
    public TriggeredPlatform(float startX, float startY, Region region, Viewport viewport) {
        super(startX, startY, region, viewport);
        // This moves the platform up by half its height from the given start y.
        setY(y+height/2); // shift up by half the height
    }

    @Override
    public final void update(float dt) {
        super.update(dt);

        // Every subclass must also be an app.castle.ContactContext.
        app.castle.ContactContext platform = (app.castle.ContactContext)this;
        
        if(!platform.dropScheduled) {
            float playerY = platform.scene.player.y - platform.scene.player.height / 2;

            // A negative y velocity means the player is falling, so a player rising through the
            // platform does not trigger it.
            if(playerY + platform.height / 2 + 5 > platform.y && !platform.scene.player.isFinished && platform.scene.player.body.getLinearVelocity().y < 0) {
                platform.dropScheduled = true;
                platform.addTimer(new TimedAction(0.02f, false, new ChargeCheck(platform, platform)));
            }
        }
    }    
}
