/*
 * Tests the title screen through the real activity launched by GameDriver: the splash's final
 * scale, the decorations, the three menu items' ids and positions, the first-run preferences and
 * volumes, the sound panel and its back button, the volume sliders and the button images. The
 * @Before step waits 2.5 s of game time, so each test starts on the title with its menu as the
 * child scene. The slider test launches the activity a second time to check that the saved volumes
 * come back as knob positions.
 */
package com.oziworld;

import static com.oziworld.GameDriver.run;
import static com.oziworld.GameDriver.tapAt;
import static com.oziworld.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import javax.imageio.ImageIO;

import app.castle.MainMenuScreen;
import app.castle.StageScene;
import app.decor.ActionListenerWrapper;
import app.screen.Game;
import app.screen.SceneController;
import app.sprite.BaseActor;
import app.sprite.Slider;
import app.stage.Actor;
import game.screen.BackButton;
import game.screen.SoundPanel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title screen and the sound settings, driven through the real activity: touches on its content view, frames by the looper. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {
    GameActivity activity;
    MainMenuScreen title;
    /**
     * This is captured before the wait, because after it the active screen is the title.
     */
    StageScene splash;

    @Before
    public void launch() {
        activity = GameDriver.launch(1000);
        splash = (StageScene) SceneController.instance.activeScreen;
        run(2.5); // the splash grows in for 2 s, then the load puts the title up; the 1 s menu track is still playing
        title = (MainMenuScreen) SceneController.instance.activeScreen;
    }

    @Test
    public void theSplashIsAtFullScaleBeforeTheTitle() {
        // The splash must have reached its full 1.1 scale before the title replaces it.
        assertEquals(1.1f, splash.mainSprite.scaleX, 1e-6f);
    }

    @Test
    public void theTenDecorationsHaveASize() {
        // Counts only direct children whose class is exactly BaseActor, leaving out subclasses,
        // and which have a positive width and height.
        long sized = title.children.stream().filter(a -> a.getClass() == BaseActor.class && a.width > 0 && a.height > 0).count();
        assertEquals(10, sized);
    }

    @Test
    public void titleShowsItsThreeItemsVolumesAndMusic() {
        assertSame(title.menu, title.childScene);
        // Each row gives id, x and y in camera coordinates, in menu order; the third item, id 2 at
        // x 320, is the one openSoundPanel taps.
        float[][] expected = {{0, 600, 130}, {3, 880, 130}, {2, 320, 130}};
        for (int i = 0; i < 3; i++) {
            Actor item = title.menu.items.get(i);
            assertEquals((int) expected[i][0], ((ActionListenerWrapper) item).item.id);
            assertEquals(expected[i][1], item.x, 0f);
            assertEquals(expected[i][2], item.y, 0f);
        }
        // A first launch writes 1 to both counters and starts with music at 0.2 and effects at
        // 1.0.
        assertEquals(1, activity.getSharedPreferences("sound", Context.MODE_PRIVATE).getInt("firstStart", 0));
        assertEquals(1, activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).getInt("timesPlayedGP", 0));
        assertEquals(0.2f, Game.Instance.core.getMusicSource().getMasterVolume(), 1e-6f);
        assertEquals(1.0f, Game.Instance.core.getSoundSource().getMasterVolume(), 1e-6f);
        assertTrue(Game.Instance.music.isPlaying());
    }

    @Test
    public void optionsShowsTheSoundPanelAndBackReturnsToTheBoard() {
        SoundPanel panel = openSoundPanel();
        // The back button is found by its type among the panel background's children, and the 0.1
        // s run lets the tap take effect.
        tapAt(activity, panel.background.children.stream().filter(a -> a instanceof BackButton).findFirst().get());
        run(0.1);
        assertSame(title.menu, title.childScene);
    }

    @Test
    public void slidersFollowTheFingerBothWaysSetAndSaveTheVolumesAndARelaunchReadsThemBack() {
        SoundPanel panel = openSoundPanel();
        for (Slider knob : new Slider[] {panel.musicSlider, panel.effectsSlider}) {
            float[] at = GameDriver.position(knob, 0);
            touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
            // The knob must track each move to within 1e-3. It goes out to -60 and comes back to
            // -20, so the release is 20 px left of where it started.
            for (float dx : new float[] {-20, -40, -60, -40, -20}) { // small steps left, then right
                touch(activity, MotionEvent.ACTION_MOVE, at[0] + dx, at[1]);
                assertEquals(at[0] + dx, GameDriver.position(knob, 0)[0], 1e-3f);
            }
            touch(activity, MotionEvent.ACTION_UP, at[0] - 20, at[1]);
        }
        // 20 px left of the first-run 0.2 and 1.0 on the 400 px tracks
        assertEquals(0.15f, Game.Instance.core.getMusicSource().getMasterVolume(), 1e-6f);
        // 20 px of a 400 px track is 0.05, so 0.2 becomes 0.15 and 1.0 becomes 0.95.
        assertEquals(0.95f, Game.Instance.core.getSoundSource().getMasterVolume(), 1e-6f);
        SharedPreferences sound = activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
        // The -1 default makes the check fail if the key was never saved.
        assertEquals(0.15f, sound.getFloat("sound_music", -1), 1e-6f);
        assertEquals(0.95f, sound.getFloat("sound_effects", -1), 1e-6f);

        // The preferences outlive the first activity, so this launch has to place the knobs from
        // the saved values, not the first-run ones.
        activity = GameDriver.launch(1000);
        run(2.5);
        title = (MainMenuScreen) SceneController.instance.activeScreen;
        panel = openSoundPanel();
        // This turns a knob position back into a volume; 0.15 means the knob sits 60 px right of
        // minX.
        assertEquals(0.15f, (panel.musicSlider.x - panel.minX) / 400f, 1e-6f);
        assertEquals(0.95f, (panel.effectsSlider.x - panel.minX) / 400f, 1e-6f);
    }

    SoundPanel openSoundPanel() {
        // Tapping the options item replaces the menu with the SoundPanel as the title's child
        // scene.
        tapAt(activity, title.menu.items.get(2));
        run(0.1);
        return (SoundPanel) title.childScene;
    }

    @Test
    public void titleButtonsCarryAWordOnTheirFill() throws Exception {
        for (Actor item : title.menu.items) {
            // Opens the item's image from the app assets by its region file name, and
            // try-with-resources closes the stream.
            try (InputStream in = activity.getAssets().open(((ActionListenerWrapper) item).item.region.file)) {
                BufferedImage image = ImageIO.read(in);
                // The pixel at (1, 1) is taken as the fill colour, and any pixel in the middle row
                // that differs from it counts as part of the word.
                int y = image.getHeight() / 2;
                boolean word = false;
                for (int x = 0; x < image.getWidth(); x++) word |= image.getRGB(x, y) != image.getRGB(1, 1);
                assertTrue(word); // the word's letters cross the middle row in another colour than the fill
            }
        }
    }
}
