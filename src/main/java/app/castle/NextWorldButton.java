/*
 * Forward arrow on a level select page. A press plays the click, and a release moves the screen to
 * the next world by sliding the level layer 1200 and the background 1250 to the left of where they
 * are now. Every touch is reported as handled.
 */
package app.castle;

import view.Viewport;
import app.layout.Alignment;
import app.event.ActionEvent;
import input.InputEvent;
import actions.ActionSystem;
import actions.PositionMove;
import audio.SoundEffect;
import app.sprite.Slider;
import app.texture.TiledRegion;

// Arrow button that scrolls the level select to the next world.
public final class NextWorldButton extends Slider {

    public final LevelSelectScreen levelScreen;
    public NextWorldButton(LevelSelectScreen levelScreen, float x, TiledRegion region, Viewport viewport) {
        super(x, 370, region, viewport);
        this.levelScreen = levelScreen;
    }
    @Override
    public final boolean onTouch(InputEvent e, float x, float y) {
        super.onTouch(e, x, y);
        if (e.isRelease()) {
            levelScreen.currentWorld++;
            // Both moves start from the layers' current x: a level layer at -1200 slides to -2400.
            levelScreen.levelLayer.addAction(new PositionMove(levelScreen.levelLayer.x, levelScreen.levelLayer.x - 1200, Alignment.linear()));
            // The listener's callbacks are empty, so the move needs no follow-up.
            levelScreen.scrollLayer.addAction(new PositionMove(levelScreen.scrollLayer.x, levelScreen.scrollLayer.x - 1250, new ActionSystem.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object target) {
                }
                @Override
                public final void onActionStarted(Object target) {
                }
            }, Alignment.linear()));
            return true;
        }
        if (e.isPress()) {
            SoundEffect soundEffect = levelScreen.game.clickSound;
            if (soundEffect != null) {
                soundEffect.play();
            }
        }
        return true;
    }
}
