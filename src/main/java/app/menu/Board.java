package app.menu;

import java.util.ArrayList;
import java.util.List;

import app.layout.BoardLayout;
import app.stage.Actor;
import camera.Camera;
import input.InputEvent;
import ui.Panel;

/** A menu: a scene with items placed by a BoardLayout; a touched item is reported to the listener. */
public class Board extends Panel {
    public final Camera camera;
    public final List<Actor> items = new ArrayList<>();
    public BoardLayout layout = new BoardLayout();
    public BoardListener listener;

    public Board(Camera camera) {
        this.camera = camera;
    }

    /** Places every item where the layout puts it. */
    @Override
    public void layout() {
        float height = 0f;
        for (Actor item : items) {
            height += item.getHeight();
        }
        layout.totalHeight = layout.spacing * (items.size() - 1) + height;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(layout.getItemX(this, i), layout.getItemY(this, i));
        }
    }

    @Override
    protected boolean touchArea(Actor area, InputEvent event, float x, float y) {
        boolean handled = area.onTouch(event, x, y);
        if (listener != null && items.contains(area) && listener.onItemClicked(this, area, event)) {
            return true;
        }
        return handled;
    }

    /** Told about touches on the board's items. */
    public interface BoardListener {
        /** Returns whether the touch was used; by default it is not. */
        default boolean onItemClicked(Board board, Actor item, InputEvent event) {
            return false;
        }
    }
}
