package app.action;

import app.layout.Alignment;
import app.stage.Actor;

/**
 * The block items' rise (app.game.entity): they write it from their x (this.x, this.x + 80), so the
 * move is relative: y goes by (to - from) from where the item is when the move starts (in 0.5 s when
 * no duration is given).
 */
public class MoveToAction extends actions.MoveToAction {
    public MoveToAction(float duration, float from, float to, ActionListener listener) {
        super(duration, from, to, listener);
    }

    public MoveToAction(float duration, float from, float to) {
        super(duration, from, to);
    }

    public MoveToAction(float from, float to, ActionListener listener, Alignment easing) {
        super(0.5f, from, to, listener);
    }

    public MoveToAction(float from, float to, Alignment easing) {
        super(0.5f, from, to);
    }

    @Override
    protected void onStart(Actor target) {
        float shift = target.y - from;
        from += shift;
        to += shift;
    }
}
