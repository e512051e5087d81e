/*
 * Animated sprite that slides 80 units right and back again as one chained path, and is finished
 * and removed by DoneCallback once the return move ends.
 */
package app.game.entity;

import actions.ColorPath;
import app.action.MoveToAction;
import app.sprite.BaseActor;
import app.layout.Alignment;
import app.texture.TiledRegion;
import view.Viewport;

public final class DualPlatform extends BaseActor {
    public DualPlatform(float x, float y, TiledRegion region, Viewport viewport) {
        super(x, y, region, viewport);
        animate(new long[]{40L, 40L, 40L, 40L, 0L, 0L, 0L, 0L}, null);
        this.enabled = true;
        // The shared Alignment constants are created only while null, so every platform reuses the
        // first instances built.
        if (Alignment.right == null) {
            Alignment.right = new Alignment(7, 0);
        }
        if (Alignment.left == null) {
            Alignment.left = new Alignment(6, 0);
        }
        // Move out by 80 units, then back to the start.
        this.addAction(new ColorPath(new MoveToAction(this.x, this.x + 80.0F,
                 Alignment.right),
                new MoveToAction(this.x + 80.0F,
                        this.x,
                        new DoneCallback(this),
                         Alignment.left)));

    }
}
