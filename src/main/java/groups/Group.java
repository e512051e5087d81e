package groups;

import app.stage.Actor;
import view.Viewport;

/** A coloured rectangle; its sprite child shows a fill over the same rectangle. */
public class Group extends Actor {
    public final Viewport viewport;
    public final Actor sprite;

    public Group(float x, float y, float width, float height, Viewport viewport) {
        super(x, y, width, height);
        this.viewport = viewport;
        this.sprite = new Actor(width / 2f, height / 2f, width, height);
        attachChild(sprite);
    }

    /** Fits the sprite to this rectangle again after a size change. */
    public void updateSprite() {
        sprite.setPosition(width / 2f, height / 2f);
        sprite.setSize(width, height);
    }
}
