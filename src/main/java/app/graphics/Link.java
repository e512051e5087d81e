package app.graphics;

import app.stage.Actor;
import view.Viewport;

/** A straight line of a given width between two points, such as a chain link to a platform. */
public class Link extends Actor {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float lineWidth;
    public final Viewport viewport;

    public Link(float x1, float y1, float x2, float y2, float lineWidth, Viewport viewport) {
        super((x1 + x2) / 2f, (y1 + y2) / 2f, Math.abs(x2 - x1), Math.abs(y2 - y1));
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.lineWidth = lineWidth;
        this.viewport = viewport;
    }

    /** Moves both ends. */
    public void setEnds(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        setPosition((x1 + x2) / 2f, (y1 + y2) / 2f);
        setSize(Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
}
