package game.screen;

import app.screen.Game;
import app.sprite.Slider;
import graphics.Region;
import input.InputEvent;
import view.Viewport;

/** Results overlay arrow left of the centre button (RightArrow is its twin on the right): clicks on press, nothing more. */
public class LeftArrow extends Slider {
    public LeftArrow(LevelCompleteScreen screen, float x, Region region, Viewport viewport) {
        super(x, 30f, region, viewport);
    }

    @Override
    public boolean onTouch(InputEvent event, float x, float y) {
        super.onTouch(event, x, y);
        if (event.isPress() && Game.Instance.clickSound != null) {
            Game.Instance.clickSound.play();
        }
        return true;
    }
}
