/*
 * Action listener that counts hits on a ProximityTrap in its zIndex field and removes the trap
 * once that count reaches its limit. onActionStarted sets the trap's triggered flag and
 * onActionFinished clears it, so the flag is true only while an action runs. On removal the level
 * supplies the player and the active-enemy counter.
 */
package app.platformer;

import actions.ActionSystem;
import app.castle.GameScene;
import app.event.ActionEvent;
import app.screen.Game;
import audio.SoundEffect;
import app.stage.ActionTarget;

public final class HitCountCallback implements ActionSystem.ActionListener<ActionTarget>
{
    public final ProximityTrap owner;
    public final GameScene     level;

    public HitCountCallback(ProximityTrap proximityTrap, GameScene level)
    {
        this.owner = proximityTrap;
        this.level = level;
    }

    @Override
    public void onActionFinished(ActionEvent event, ActionTarget target)
    {
        // zIndex serves as the hit counter here. For example, starting from 0, two finishes raise
        // it to 2, and the third finish takes the removal branch.
        if (this.owner.zIndex < 2)
        {
            owner.zIndex += 1;
            if (owner.zIndex == 0)
            {
                SoundEffect hitSound = Game.Instance.hitSound;
                if (hitSound != null) hitSound.play();
            }
            else
            {
                SoundEffect hitSound = Game.Instance.hitSound;
                if (hitSound != null) hitSound.play();
            }
        }
        else
        {
            // Past the limit the trap is hidden and its groundBody is disabled and handed to
            // releaseBody. The player's powerLevel then drops to 0 and one active enemy is
            // removed.
            SoundEffect hitSound = Game.Instance.hitSound;
            if (hitSound != null) hitSound.play();
            owner.visible = false;
            owner.groundBody.setActive(false);
            level.releaseBody(owner, false);
            level.player.powerLevel = 0;
            level.activeEnemies -= 1;
            // Clamp so a repeated removal never leaves the enemy count below zero.
            if (level.activeEnemies < 0) level.activeEnemies = 0;
            level.player.updateAnimation();
        }
        owner.triggered = false;
    }

    @Override
    public void onActionStarted(ActionTarget target)
    {
        // triggered stays true while the action runs and is cleared in onActionFinished.
        this.owner.triggered = true;
    }
}
