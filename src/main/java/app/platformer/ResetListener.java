/*
 * Action listener for the return move of a normal bump. When it finishes it moves the block's
 * slideBody back down to restY, keeping its x, and deactivates it, so only groundBody supports the
 * block again.
 */
package app.platformer;

import actions.ActionSystem;
import app.castle.GameScene;
import app.event.ActionEvent;
import app.stage.ActionTarget;

import com.badlogic.gdx.math.Vector2;

public final class ResetListener implements ActionSystem.ActionListener<ActionTarget>
{
    public final QuestionBlock owner;

    public ResetListener(GameScene.ItemBlock block)
    {
        this.owner = block;
    }

    @Override
    public void onActionFinished(ActionEvent event, ActionTarget target)
    {
        Vector2 pos = owner.slideBody.getPosition();
        owner.slideBody.setTransform(pos.x, owner.restY, 0);
        owner.slideBody.setActive(false);
    }

    @Override
    public void onActionStarted(ActionTarget target)
    {
    }
}
