/*
 * Base actor that grows from 0.2 scale while moving 48 units right in 0.6 seconds. FlagCallback
 * sets triggered when the move ends, and act then calls onTrigger after each base update.
 */
package app.game.entity;

import app.action.MoveToAction;
import actions.ScaleAction;
import app.sprite.BaseActor;
import graphics.Region;
import view.Viewport;

public abstract class FlaggedAction extends BaseActor {
    public boolean triggered;

    public abstract void onTrigger();

    public FlaggedAction(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
        this.triggered = false;
        this.animate(new long[]{150L, 150L, 150L, 600L}, null);
        this.setScale(0.2F, 0.2F);
        this.addAction(new ScaleAction(0.2F, 0.2F, 1.0F));
        this.addAction(new MoveToAction(0.6F, this.x,
                this.x + 48.0F, new FlagCallback(this)));
    }

    @Override
    public final void act(float dt) {
        super.act(dt);
        // Nothing here clears triggered, so onTrigger runs every frame once it is set.
        if (this.triggered) {
            this.onTrigger();
        }
    }
}
