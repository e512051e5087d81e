/*
 * Touch pad that splits its area into a left half and a right half to steer the level's player.
 * Touching a half swaps the two arrow frames and sets the player's facing and held flags. Event
 * types 0 and 2 select a side, and type 1 lets go.
 */
package app.castle;

import groups.Group;
import input.InputEvent;
import view.Viewport;

public final class DirectionPad extends Group {

    public final GameScene level;
    /**
     * 0 means no side held, 1 means left and 2 means right; touches set it and a type 1 event
     * resets it to 0.
     */
    public int state = 0;

    public DirectionPad(GameScene level, Viewport viewport) {
        super(180f, 150f, 400f, 160f, viewport);
        this.level = level;
    }

    @Override
    public final boolean onTouch(InputEvent event, float localX, float localY) {
        switch (event.type) {
            case 0:
            case 2:
                if (localX < width / 2f) {
                    // A touch that stays on the already held half changes nothing, so the frames
                    // and animate() only run when the side changes.
                    if (state == 2 || state == 0) {
                        level.leftArrow.currentFrame = 0;
                        level.rightArrow.currentFrame = 1;
                        state = 1;
                        level.player.facingRight = false;
                        level.player.directionHeld = true;
                        level.player.animate();
                    }
                } else if (state == 1 || state == 0) {
                    level.leftArrow.currentFrame = 1;
                    level.rightArrow.currentFrame = 0;
                    state = 2;
                    level.player.facingRight = true;
                    level.player.directionHeld = true;
                    level.player.animate();
                }
                return true;

            case 1:
                // Clearing state lets the next touch on either half take effect again.
                state = 0;
                level.player.stopHorizontal();
                level.leftArrow.currentFrame = 0;
                level.rightArrow.currentFrame = 0;
                return true;
        }
        return true;
    }
}
