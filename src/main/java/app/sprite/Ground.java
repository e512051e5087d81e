package app.sprite;

import app.stage.Actor;
import graphics.Region;
import view.Viewport;

/** A sprite: an Actor that shows a texture region, sized from the region unless a size is given. */
public class Ground extends Actor {
    public Region region;
    public final Viewport viewport;
    /** A state number that subclasses give meaning to. */
    public int state;
    /** A short-lived visual effect rather than part of the level. */
    public boolean isEffect;
    /** Drawn mirrored left to right. */
    public boolean flipped;

    public Ground(float x, float y, Region region, Viewport viewport) {
        this(x, y, region == null ? 0 : region.width, region == null ? 0 : region.height, region, viewport);
    }

    public Ground(float x, float y, float width, float height, Region region, Viewport viewport) {
        super(x, y, width, height);
        this.region = region;
        this.viewport = viewport;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /** Takes the sprite out of play: hidden, its actions and timers cleared, marked removed. */
    public void deactivate() {
        visible = false;
        clearActions();
        clearTimers();
        removed = true;
    }
}
