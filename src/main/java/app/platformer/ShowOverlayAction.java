/*
 * Action listener that sets the given ground's active flag to false when its action finishes, and
 * does nothing when the action starts.
 */
package app.platformer;

import app.castle.GameScene;
import app.stage.ActionTarget;
import actions.ActionSystem;
import app.event.ActionEvent;
import app.sprite.Ground;

public final class ShowOverlayAction implements ActionSystem.ActionListener<ActionTarget>
    {
        public final Player player;
        public final Ground ground;

       

    public ShowOverlayAction(GameScene.Player player, Ground ground) {
        this.player = player;
        this.ground = ground;
    }
        @Override
        public final void onActionFinished(ActionEvent event, ActionTarget target) {
            
            
		// Because this runs only at the action's end, the ground stays active for the whole
		// action.
		ground.active = false;
		
            
        }
        @Override
        public final void onActionStarted(ActionTarget target) {
            
        }
    }
