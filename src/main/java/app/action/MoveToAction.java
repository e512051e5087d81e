package app.action;

import app.layout.Alignment;
import app.stage.Actor;

/**
 * The block items' rise (app.game.entity): they write it from their x (this.x, this.x + 80), so the
 * move is relative: y goes by (to - from) from where the item is when the move starts.
 */
public class MoveToAction extends actions.MoveToAction {
    public MoveToAction(float duration, float from, float to, ActionListener listener) {
        super(duration, from, to, listener);
    }

    public MoveToAction(float duration, float from, float to) {
        super(duration, from, to);
    }

    public MoveToAction(float from, float to, ActionListener listener, Alignment easing) {
        super(from, to, listener, easing);
    }

    public MoveToAction(float from, float to, Alignment easing) {
        super(from, to, easing);
    }

    @Override
    protected void onStart(Actor target) {
        float shift = target.y - from;
        from += shift;
        to += shift;
    }
}
