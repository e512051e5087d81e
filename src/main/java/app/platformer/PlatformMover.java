/*
 * Per-step driver that makes a FallingBlock shuttle back and forth by setting its body velocity at
 * each end of its range. With launchDirection 1 it moves vertically between startY and rangePx;
 * any other value moves it horizontally between startX and startX + rangePx. The platform's phase
 * field records the direction, 1 forward and -1 back, so each turn is handled once. At the top of
 * a vertical trip the platform stops, and a 0.02 s timer starts it down again, carrying an
 * overlapping linkedActor with it.
 */
package app.platformer;

import timer.TimerListener;
import timer.TimedAction;
import listeners.StepListener;
import com.badlogic.gdx.math.Vector2;

public final class PlatformMover implements StepListener
{
    public final FallingBlock platform;
    /**
     * True from construction and after each bottom turn; cleared at the top so the stop and rider
     * adjustment there run once per trip.
     */
    public boolean            waiting;

    public PlatformMover(FallingBlock platform)
    {
        this.platform = platform;
        this.waiting = true;
    }

    @Override
    public void step(float dt)
    {
        float position = this.platform.y;
        if (platform.launchDirection == 1)
        {
            // vertical: up to rangePx, then back down to startY
            if (position >= platform.rangePx && platform.phase == 1)
            {
                if (this.waiting)
                {
                    platform.body.setLinearVelocity(0, 0);
                    // An actor overlapping the stopped platform keeps its horizontal speed and
                    // loses its vertical speed along with it.
                    if (this.platform.linkedActor.overlaps(platform))
                    {
                        this.platform.linkedActor.body
                                .setLinearVelocity(
                                        this.platform.linkedActor.body
                                                .getLinearVelocity().x,
                                        0);
                    }
                    this.waiting = false;
                }

                // The downward push is delayed by 0.02 s. The rider overlap is checked again when
                // the timer fires, so only an actor still on the platform is pulled down at
                // -launchSpeed.
                platform.addTimer(new TimedAction(0.02f, false,
                        new TimerListener()
                        {
                            @Override
                            public void onTimer(TimedAction timer)
                            {
                                platform.body.setLinearVelocity(
                                        new Vector2(0, -platform.launchSpeed));
                                if (platform.linkedActor.overlaps(platform))
                                {
                                    platform.linkedActor.body.setLinearVelocity(
                                            platform.linkedActor.body
                                                    .getLinearVelocity().x,
                                            -platform.launchSpeed);
                                }
                            }
                        }));
                // phase flips to -1 immediately, so later steps at the top skip this branch and
                // schedule no further timers.
                platform.phase = -1;
            }
            else if (position < platform.startY && platform.phase == -1)
            {
                // Below startY on the way down: waiting is re-armed for the next top stop and the
                // platform is sent upward at launchSpeed.
                this.waiting = true;
                platform.body.setLinearVelocity(
                        new Vector2(0, platform.launchSpeed));
                platform.phase = 1;
            }
        }
        else
        {
            position = this.platform.x;
            // Horizontal turns sit at startX and startX + rangePx. For example, startX 200 and
            // rangePx 96 reverse the platform at 200 and 296.
            if (position < platform.startX && platform.phase == -1)
            {
                platform.body
                        .setLinearVelocity(new Vector2(platform.launchSpeed, 0));
                platform.phase = 1;
            }
            else if (position >= platform.startX + platform.rangePx
                    && platform.phase == 1)
            {
                platform.body
                        .setLinearVelocity(new Vector2(-platform.launchSpeed, 0));
                platform.phase = -1;
            }
        }
    }
}
