package app.castle;

import view.Viewport;
import app.game.entity.FlaggedAction;
import app.texture.TiledRegion;

// Trigger that finishes the level once when the player reaches it from above.
public final class GoalTrigger extends FlaggedAction {

    public final MovingPlatform block;
    public boolean reached;

    public GoalTrigger(MovingPlatform block, float x, float y, TiledRegion region, Viewport viewport) {
        super(x, y, region, viewport);
        this.block = block;
        reached = false;
    }

    @Override
    public final void onTrigger() {
        // The reached flag limits this to one run.
        if (!reached && block.scene.player.overlaps(this)) {
            Player player = block.scene.player;
            // The player must be at or above the trigger and near its centre.
            if (!player.dying && player.y >= y) {
                // The player's x must be within half the width plus 10 of the trigger centre. For
                // example, width 64 allows a distance under 42.
                if (player.x + 10 > x - width / 2 && player.x - 10 < x + width / 2) {
                    visible = false;
                    deactivate();

                    clearActions();
                    finished = true;
                    reached = true;
                    // No bonuses sets state 1 and any bonus state 2. A negative count calls
                    // neither, but the goal and score steps below still run.
                    if (block.scene.player.bonusCount == 0) block.scene.player.setState(1);
                    else if (block.scene.player.bonusCount > 0) block.scene.player.setState(2);
                    block.scene.player.growBig();

                    block.scene.addScore(100);
                }
            }
        }
    }
}
