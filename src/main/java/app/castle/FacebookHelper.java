package app.castle;

import app.screen.Game;
import view.Viewport;

/** The title screen's Facebook share helper; there is no Facebook SDK here, and nothing reads what it is given. */
public class FacebookHelper {
    public FacebookHelper(Game game, Viewport viewport) {
    }
}
