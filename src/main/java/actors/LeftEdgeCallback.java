/*
 * Listener for PhaseScript's outbound kind 6 arc. It plays the fall sound, when loaded, as the
 * path starts. When the path finishes, it leaves the owner's body with x velocity +0.001 and no
 * vertical motion.
 */
package actors;

import actions.ActionSystem.ActionListener;
import audio.SoundEffect;
import app.event.ActionEvent;
import app.screen.Game;
import app.stage.ActionTarget;

public final class LeftEdgeCallback implements ActionListener<ActionTarget> {
    public final PhaseScript script; 

    public LeftEdgeCallback(PhaseScript script) { 
        this.script = script; 
    }

    @Override
    public void onActionFinished(final ActionEvent e, final ActionTarget target) {            
        // The positive sign points toward larger x, the way the return arc goes.
        this.script.owner.body.setLinearVelocity(1.0f / 1000.0f, 0.0f);
    }

    @Override 
    public void onActionStarted(final ActionTarget target) {
        final SoundEffect fall = Game.Instance.fallSound;

        if(fall != null) {
            fall.play();
        }
    }
}
