/*
 * Action listener for the breaking bump of a QuestionBlock. When the delay ends it puts slideBody
 * back at restY, keeping its x, and deactivates it. It also schedules a DeactivateListener that
 * disables groundBody 0.2 s later, so the broken block stops holding anything up.
 */
package app.platformer;

import actions.ActionSystem;
import app.castle.GameScene;
import app.event.ActionEvent;
import app.stage.ActionTarget;
import timer.TimedAction;

import com.badlogic.gdx.math.Vector2;

public final class HitListener implements ActionSystem.ActionListener<ActionTarget>
{
    public final QuestionBlock owner;

    public HitListener(GameScene.ItemBlock block)
    {
        this.owner = block;
    }

    @Override
    public void onActionFinished(ActionEvent event, ActionTarget target)
    {
        Vector2 pos = owner.slideBody.getPosition();
        owner.slideBody.setTransform(pos.x, owner.restY, 0);
        owner.addTimer(new TimedAction(0.2f, false,
                new DeactivateListener(this)));
        owner.slideBody.setActive(false);
    }

    @Override
    public void onActionStarted(ActionTarget target)
    {

    }
}
