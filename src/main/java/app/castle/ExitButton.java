package app.castle;

import app.screen.Game;
import audio.SoundEffect;
import effects.Effect;
import app.texture.TiledRegion;
import input.InputEvent;
import view.Viewport;
import app.sprite.Slider;

public final class ExitButton extends Slider {

    public final GameScene scene;

    public ExitButton(GameScene scene, TiledRegion texture, Viewport vp) {
        super(1120, 650, texture, vp);
        this.scene = scene;
    }

    @Override
    public boolean onTouch(InputEvent e, float x, float y) {
        // A press stops the scroller and the music, opens the pause screen, then pauses the level
        // music.
        if (e.isPress()) {
            scene.scroller.setSpeed(-1000F);
            Game g = scene.game;
            if (g.musicOn) {
                // Any exception from stopping the music is swallowed, so the pause screen still
                // opens.
                try     {
                    g.music.stop();
                } catch (Exception ex) { }
            }

            scene.showScreen(new PauseScreen(scene.camera, scene.game, scene.viewport, scene, scene.core, scene.levelNumber, scene.music), true, true);

            Effect music = scene.music;
            // The level music is paused only after the pause screen is shown. A null music is
            // skipped.
            if (music != null) music.pause();
        }

        else if (e.isRelease()) {
            // The sound plays on release, not on press.
            SoundEffect effect = scene.game.pauseSound;
            if (effect != null) effect.play();
        }

        // Unlike ActionButton, the slider's own handling runs after this button's.
        super.onTouch(e, x, y);

        return true;
    }
}
