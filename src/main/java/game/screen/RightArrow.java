package game.screen;

import app.screen.Game;
import app.sprite.Slider;
import graphics.Region;
import input.InputEvent;
import view.Viewport;

/** Results overlay arrow right of the centre button: clicks on press, nothing more. */
public final class RightArrow extends Slider {
    public final LevelCompleteScreen screen;

    public RightArrow(LevelCompleteScreen screen, float x, Region region, Viewport viewport) {
        super(x, 30f, region, viewport);
        this.screen = screen;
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
