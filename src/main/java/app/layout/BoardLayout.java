package app.layout;

import app.menu.Board;

/** Lays a Board's items out in one column, centred on the camera view, spacing apart. */
public class BoardLayout {
    public float spacing = 20f;
    /** The items' heights plus the spacing between them; set before the items are placed. */
    public float totalHeight;

    public float getItemX(Board board, int index) {
        return board.camera.getWidth() / 2f;
    }

    public float getItemY(Board board, int index) {
        float y = board.camera.getHeight() / 2f + totalHeight / 2f;
        for (int i = 0; i < index; i++) {
            y -= board.items.get(i).getHeight() + spacing;
        }
        return y - board.items.get(index).getHeight() / 2f;
    }
}
