/*
 * Trigger that fires once, on the first tick the living player overlaps it. It hides and
 * deactivates itself, drops its actions, marks itself finished, plays the game's start sound if
 * one is loaded and adds 350 points.
 */
package app.castle;

import view.Viewport;
import app.game.entity.TimedAction;
import audio.SoundEffect;
import app.texture.TiledRegion;

// Trigger that fires once when the player touches it.
public final class LevelStartTrigger extends TimedAction {
    public boolean started;
    public final MovingPlatform block;
    public LevelStartTrigger(MovingPlatform block, float x, float y, TiledRegion region, Viewport viewport) {
        super(x, y, region, viewport);
        this.block = block;
        started = false;
    }

    @Override
    public final void onTick() {
        if (!started && block.scene.player.overlaps(this) && !block.scene.player.dying) {
            deactivate();
            visible = false;
            deactivate();

            clearActions();
            finished = true;
            // started keeps later ticks from firing again while the player still overlaps.
            started = true;

            // Play the start sound.
            SoundEffect soundEffect = block.scene.game.startSound;
            if (soundEffect != null) {
                soundEffect.play();
            }

            block.scene.addScore(350);
        }
    }
}
