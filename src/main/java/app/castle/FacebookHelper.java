package app.castle;

import app.screen.Game;
import view.Viewport;

/** The title screen's Facebook share helper; there is no Facebook SDK here, so it only keeps what it was given. */
public class FacebookHelper {
    public final Game game;
    public final Viewport viewport;

    public FacebookHelper(Game game, Viewport viewport) {
        this.game = game;
        this.viewport = viewport;
    }
}
