/*
 * Blends an actor's red, green and blue between two tints over a fixed 0.1 s.
 */
package actions;

import app.stage.Actor;
import app.stage.Tint;

/** Blends an actor's colour from one colour to another in 0.1 s. */
public class TintAction extends ActionSystem {
    public Tint from;
    public Tint to;

    public TintAction(Tint from, Tint to) {
        super(0.1f, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(Actor target, float progress) {
        // Each channel moves linearly, so progress 0.5 gives the midpoint of each channel.
        target.setColor(from.red + (to.red - from.red) * progress,
                from.green + (to.green - from.green) * progress,
                from.blue + (to.blue - from.blue) * progress);
    }
}
