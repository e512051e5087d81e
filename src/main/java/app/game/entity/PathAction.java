/*
 * Base actor that scales up from 0.2 while moving 90 units right in one second, after which
 * WalkerPathCallback adds a 10-unit back-and-forth move. act runs the base update, then the
 * subclass's onTick, on each frame.
 */
package app.game.entity;

import app.action.MoveToAction;
import actions.ScaleAction;
import app.sprite.BaseActor;
import graphics.Region;
import view.Viewport;

public abstract class PathAction extends BaseActor {
    public PathAction(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
        this.animate(new long[]{150L, 150L, 150L, 600L}, null);
        this.enabled = true;
        this.setScale(0.2F, 0.2F);
        this.addAction(new ScaleAction(0.2F, 0.2F, 0.8F));
        this.addAction(new MoveToAction(1.0F, this.x, this.x + 90.0F,
                new WalkerPathCallback(this)));
    }

    public abstract void onTick();

    @Override
    public final void act(float dt) {
        super.act(dt);
        this.onTick();
    }
}
