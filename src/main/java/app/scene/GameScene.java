package app.scene;

import android.content.Context;
import android.view.KeyEvent;

import app.screen.Game;
import camera.Camera;
import core.GameCore;
import ui.Panel;
import view.Viewport;

/** The screen base: a scene that knows the game, its viewport, camera and engine core, with the screen hooks. */
public abstract class GameScene extends Panel {
    public Game game;
    public Viewport viewport;
    public Camera camera;
    public Context context;
    public GameCore core;

    protected GameScene() {
        game = Game.Instance;
        viewport = game.viewport;
        camera = game.camera;
        context = game.activity;
        core = game.core;
    }

    /** Which screen this is (2 title, 4 loading, 5 level select ...). */
    public abstract int getSceneId();

    public abstract void onKeyUp(int keyCode, KeyEvent event);

    /** The back key. */
    public abstract void onBack();

    /** Builds the screen. */
    public abstract void onEnter();

    /** SceneController's call when this screen becomes the current one: by default it is emptied and built anew (onEnter). */
    public void onShow() {
        clearChildScene();
        clearChildren();
        touchAreas.clear();
        onEnter();
    }
}
