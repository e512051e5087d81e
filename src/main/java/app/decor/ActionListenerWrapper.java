/*
 * Gives a button a parent actor of the button's size and scales that parent on touch. A press sets
 * the scale to 1.2, and any later event other than a move sets it back to 1. Moves keep the
 * current scale, and every touch is consumed.
 */
package app.decor;

import app.button.ActionButton;
import app.stage.Actor;
import input.InputEvent;

/** Wraps a menu item: the item grows while pressed and shrinks back on release. */
public class ActionListenerWrapper extends Actor {
    public static final float PRESSED_SCALE = 1.2f;

    public final ActionButton item;

    public ActionListenerWrapper(ActionButton item) {
        super(0f, 0f, item.width, item.height);
        this.item = item;
        item.setPosition(item.width / 2f, item.height / 2f);
        attachChild(item);
    }

    @Override
    public boolean onTouch(InputEvent event, float x, float y) {
        if (event.isPress()) {
            setScale(PRESSED_SCALE);
        } else if (event.type != InputEvent.ACTION_MOVE) {
            setScale(1f);
        }
        return true;
    }
}
