/*
 * Reacts to the start and finish of a TriggeredPlatform's sequence. The start plays the landing
 * sound. The finish bounces a player standing close to the platform's centre. It then schedules
 * the platform's return 0.5 seconds later and re-arms its trigger.
 */
package app.platformer;

import app.sprite.BaseActor;
import app.castle.GameScene;
import app.screen.Game;
import timer.TimedAction;

public final class LandingCallback implements BaseActor.ActorListener {
    public final TriggeredPlatform platform;
    public final Player player;

    public LandingCallback(GameScene.ContactContext triggeredPlatform, GameScene.Player player) { platform = triggeredPlatform; this.player = player; }

    @Override
    public void onReset() {

    }

    @Override
    public void onStart() {
        if (Game.Instance.landSound != null)
            Game.Instance.landSound.play();
    }

    @Override
    public void onFrame(int frameIndex) {
    }

    @Override
    public void onFinish() {
        // Health is zeroed at every finish, before the bounce check.
        platform.health = 0;
        // The player must stand on the platform and be within 50 pixels of its x.
        if(player.isStandingOn(platform) && Math.abs(player.x - platform.x) < 50) {
            if(Game.Instance.landSound != null)
                Game.Instance.landSound.play();
            // Replacing the whole velocity vector also cancels any horizontal motion.
            player.body.setLinearVelocity(0, 60);
        }

        platform.addTimer(new TimedAction(0.5f, false, new ResetPositionCallback(this)));
        // Clearing this lets TriggeredPlatform.update detect the next landing.
        platform.dropScheduled = false;
    }
}
