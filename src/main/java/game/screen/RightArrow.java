package game.screen;

import graphics.Region;
import view.Viewport;

/** Results overlay arrow right of the centre button: clicks on press, nothing more, as LeftArrow. */
public final class RightArrow extends LeftArrow {
    public RightArrow(LevelCompleteScreen screen, float x, Region region, Viewport viewport) {
        super(screen, x, region, viewport);
    }
}
