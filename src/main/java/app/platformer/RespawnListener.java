/*
 * Timer callback that completes a pipe move after PipeEntryCallback's delay. It swaps the scene's
 * current effect for game.nextEffect, stopping the old one, and rewinds the new one, playing it
 * only if the player has not finished. It then shows the shadow, puts the player body at the
 * stored start, makes it dynamic, moves the camera to 64 px past targetX, and clears the collision
 * flag and input lock.
 */
package app.platformer;

import app.screen.Game;
import timer.TimerListener;
import timer.TimedAction;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class RespawnListener implements TimerListener
{
    public final PipeEntryCallback entry;

    public RespawnListener(PipeEntryCallback entry)
    {
        this.entry = entry;
    }

    @Override
    public void onTimer(TimedAction timer)
    {
        Game game = Game.Instance;
        // The outgoing effect is stored in player.ambientSound before it is stopped.
        entry.player.ambientSound = game.scene.effect;
        if (entry.player.ambientSound != null) entry.player.ambientSound.stop();
        game.scene.effect = game.nextEffect;
        if (game.scene.effect != null) game.scene.effect.rewind();
        if (!entry.player.isFinished)
        {
            if (game.scene.effect != null)
                game.scene.effect.play();
        }

        game.scene.shadow.visible = true;
        entry.player.body.setTransform(entry.startX / 32, entry.startY / 32, 0);
        entry.player.body.setType(BodyDef.BodyType.DynamicBody);
        // The camera target is offset 64 px right of targetX and uses the camera's own speed.
        entry.player.camera.moveTo(entry.targetX + 64, entry.targetY, entry.player.camera.speed);
        entry.player.collisionFlag = false;
        entry.player.inputLocked = false;
    }
}
