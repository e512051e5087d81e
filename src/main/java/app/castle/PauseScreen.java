/*
 * Pause overlay built entirely in its constructor. It holds the camera, game, level, core and
 * level number, which its buttons read back through their screen field. Under one root actor it
 * assembles a dimmed backdrop, a pause label and six buttons. Home and retry use those fields to
 * tear the panel down and leave the level, and the jump button opens a MenuScreen over it.
 */
package app.castle;

import actions.Color;
import app.screen.Game;
import camera.Camera;
import com.superjungleadventure.castle.R;
import effects.Effect;
import core.GameCore;
import groups.Group;
import app.render.text.TextLabel;
import ui.Panel;
import app.stage.Actor;
import textures.Textures;
import view.Viewport;

public final class PauseScreen extends Panel {

    public final Camera camera;
    public final Game game;
    public final Viewport viewport;
    public final GameScene level;
    public final GameCore core;
    public final int levelNumber;
    /**
     * Set only at the end of the constructor, after every button already holds a reference to this
     * panel.
     */
    public final Effect music;

    public PauseScreen(Camera camera, Game game, Viewport viewport, GameScene level,
                       GameCore core, int levelNumber, Effect music) {
        this.camera = camera;
        this.game = game;
        this.viewport = viewport;
        this.level = level;
        this.core = core;
        this.levelNumber = levelNumber;
        clipping = false;
        // root is resized to the camera's dimensions and starts at alpha 0; the Color action added
        // at the end of the constructor acts on it.
        Actor root = new Actor(0f, 0f, 0f, 0f);
        root.setSize(camera.getWidth(), camera.getHeight());
        root.setAlpha(0f);
        // A half-transparent fill covering the full game width and height sits behind everything
        // else on root.
        Actor overlay = new Group(0f, 0f, game.width, game.height, viewport);
        overlay.setTexture(Textures.fill);
        overlay.setAlpha(0.5f);
        root.attachChild(overlay);
        // The label text comes from the pause string resource, so its wording follows the
        // activity's locale resources.
        TextLabel label = new TextLabel(0f, 0f, game.font,
                game.activity.getString(R.string.pause), viewport);
        root.attachChild(label);
        ResumeButton resumeButton = new ResumeButton(this, game.resumeButtonRegion, viewport);
        HomeButton homeButton = new HomeButton(this, game.restartButtonRegion, viewport);
        RetryButton2 retryButton = new RetryButton2(this, game.selectLevelButtonRegion, viewport);
        LeftButton leftButton = new LeftButton(this, game.pauseLeftRegion, viewport);
        RightButton rightButton = new RightButton(this, game.pauseRightRegion, viewport);
        JumpButton jumpButton = new JumpButton(this, game.pauseJumpRegion, viewport);
        // Only left, right and jump are shrunk to 0.6; resume, home and retry keep their region
        // size.
        leftButton.setScale(0.6f, 0.6f);
        rightButton.setScale(0.6f, 0.6f);
        jumpButton.setScale(0.6f, 0.6f);
        root.attachChild(leftButton);
        root.attachChild(rightButton);
        root.attachChild(jumpButton);
        // Every button is both registered through registerTouchArea and added to root. Registration order
        // starts with left, right and jump.
        registerTouchArea(leftButton);
        registerTouchArea(rightButton);
        registerTouchArea(jumpButton);
        registerTouchArea(resumeButton);
        registerTouchArea(homeButton);
        registerTouchArea(retryButton);
        root.attachChild(resumeButton);
        root.attachChild(homeButton);
        root.attachChild(retryButton);
        // layout runs once every child is on root, but before root itself is attached to the
        // panel.
        layout();
        attachChild(root);
        root.addAction(new Color(1f, 0f, 1f));
        // Buttons receive this before music is assigned, so nothing run inside this constructor
        // can rely on music.
        this.music = music;
    }
}
