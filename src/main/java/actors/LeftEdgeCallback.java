package actors;

import actions.BaseAction.ActionListener;
import audio.SoundEffect;
import events.ActionEvent;
import app.screen.Game;
import targets.ActionTarget;

public final class LeftEdgeCallback implements ActionListener<ActionTarget> {
    public final PhaseScript script; 

    public LeftEdgeCallback(PhaseScript script) { 
        this.script = script; 
    }

    @Override
    public void onEnter(final ActionEvent e, final ActionTarget target) {            
        // Nearly stops the body while leaving a small positive x velocity. RightEdgeCallback uses
        // the negative value.
        this.script.owner.body.setLinearVelocity(1.0f / 1000.0f, 0.0f);
    }

    @Override 
    public void onExit(final ActionTarget target) {
        // Plays the fall sound when the forward path exits, if the sound is loaded.
        final SoundEffect fall = Game.Instance.fallSound;

        if(fall != null) {
            fall.play();
        }
    }
}
