/*
 * Base of the results-overlay buttons. A press plays the click sound. The first release on any
 * button of the same screen resets the camera and the scene, then calls the subclass's leave() to
 * move on. The screen's shared locked flag makes the overlay leave only once.
 */
package game.screen;

import app.castle.GameScene;
import app.screen.Game;
import app.sprite.Slider;
import graphics.Region;
import input.InputEvent;
import view.Viewport;

/** A results-overlay button: clicks on press and, on the first release, leaves the level (leave()). */
public abstract class ResultButton extends Slider {
    public final int level;
    public final LevelCompleteScreen screen;
    public final Game game;
    public final GameScene scene;

    public ResultButton(float x, int level, Viewport viewport, LevelCompleteScreen screen, Game game, GameScene scene, Region region) {
        super(x, 30f, region, viewport);
        this.level = level;
        this.screen = screen;
        this.game = game;
        this.scene = scene;
    }

    /** Where the button goes once the level is torn down. */
    protected abstract void leave();

    @Override
    public boolean onTouch(InputEvent event, float x, float y) {
        super.onTouch(event, x, y);
        if (event.isPress()) {
            if (game.clickSound != null) {
                game.clickSound.play();
            }
        } else if (event.isRelease() && !screen.locked) {
            // Locking before the teardown stops a second release, on this or another button, from
            // resetting the scene twice.
            screen.locked = true;
            scene.camera.setLimits(0f, 1200f, 704f);
            scene.camera.target = null;
            scene.camera.setCenter(600f, 352f);
            scene.reset();
            leave();
        }
        return true;
    }
}
