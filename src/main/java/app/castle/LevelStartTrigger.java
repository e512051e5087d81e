package app.castle;

import view.Viewport;
import app.game.entity.TimedAction;
import audio.SoundEffect;
import app.texture.TiledRegion;

// Trigger that fires once when the player touches it.
public final class LevelStartTrigger extends TimedAction {
    public boolean started;
    public final MovingPlatform outerLevel;
    public LevelStartTrigger(MovingPlatform outerLevel, float x, float y, TiledRegion region, Viewport viewport) {
        super(x, y, region, viewport);
        this.outerLevel = outerLevel;
        started = false;
    }

    @Override
    public final void onTick() {
        // The started flag makes this fire only once. A dying player does not set it off.
        if (!started && outerLevel.scene.player.collidesWith(this) && !outerLevel.scene.player.dying) {
            deactivate();
            visible = false;
            deactivate();

            stopMovement();
            finished = true;
            started = true;

            // Play the start sound.
            SoundEffect soundEffect = outerLevel.scene.game.startSound;
            if (soundEffect != null) {
                soundEffect.playSound();
            }

            // Adds 350 points, once per trigger.
            outerLevel.scene.addScore(350);
        }
    }
}
