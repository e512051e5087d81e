package com.oziworld;

import static com.oziworld.GameDriver.run;
import static com.oziworld.GameDriver.tapAt;
import static com.oziworld.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import javax.imageio.ImageIO;

import app.castle.MainMenuScreen;
import app.decor.ActionListenerWrapper;
import app.screen.Game;
import app.screen.SceneController;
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

    @Before
    public void launch() {
        activity = GameDriver.launch(1000);
        run(0.5); // the title is up after the 0.1 s load; the 1 s menu track is still playing
        title = (MainMenuScreen) SceneController.instance.activeScreen;
    }

    @Test
    public void titleShowsItsThreeItemsVolumesAndMusic() {
        assertSame(title.menu, title.childScene);
        float[][] expected = {{0, 600, 130}, {3, 880, 130}, {2, 320, 130}};
        for (int i = 0; i < 3; i++) {
            Actor item = title.menu.items.get(i);
            assertEquals((int) expected[i][0], ((ActionListenerWrapper) item).item.id);
            assertEquals(expected[i][1], item.x, 0f);
            assertEquals(expected[i][2], item.y, 0f);
        }
        assertEquals(1, activity.getSharedPreferences("sound", Context.MODE_PRIVATE).getInt("firstStart", 0));
        assertEquals(1, activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).getInt("timesPlayedGP", 0));
        assertEquals(0.2f, Game.Instance.audio.getMusicSource().getMasterVolume(), 1e-6f);
        assertEquals(1.0f, Game.Instance.audio.getSoundSource().getMasterVolume(), 1e-6f);
        assertTrue(Game.Instance.music.isPlaying());
    }

    @Test
    public void optionsShowsTheSoundPanelAndBackReturnsToTheBoard() {
        tapAt(activity, title.menu.items.get(2));
        run(0.1);
        SoundPanel panel = (SoundPanel) title.childScene;
        tapAt(activity, panel.background.children.stream().filter(a -> a instanceof BackButton).findFirst().get());
        run(0.1);
        assertSame(title.menu, title.childScene);
    }

    @Test
    public void sliderDragSetsTheVolumeAndSavesIt() {
        tapAt(activity, title.menu.items.get(2));
        run(0.1);
        SoundPanel panel = (SoundPanel) title.childScene;
        float before = panel.effectsSlider.x;
        touch(activity, MotionEvent.ACTION_DOWN, panel.effectsSlider, 0);
        touch(activity, MotionEvent.ACTION_MOVE, panel.effectsSlider, 10); // the knob follows the touch x less 300, within the track
        touch(activity, MotionEvent.ACTION_UP, panel.effectsSlider, 0);
        assertNotEquals(before, panel.effectsSlider.x, 0f);
        float volume = (panel.effectsSlider.x - panel.minX) / 400f;
        assertEquals(volume, Game.Instance.audio.getSoundSource().getMasterVolume(), 1e-6f);
        SharedPreferences sound = activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
        assertEquals(volume, sound.getFloat("sound_effects", -1), 1e-6f);
    }

    @Test
    public void titleButtonsCarryAWordOnTheirFill() throws Exception {
        for (Actor item : title.menu.items) {
            try (InputStream in = activity.getAssets().open(((ActionListenerWrapper) item).item.region.file)) {
                BufferedImage image = ImageIO.read(in);
                int y = image.getHeight() / 2;
                boolean word = false;
                for (int x = 0; x < image.getWidth(); x++) word |= image.getRGB(x, y) != image.getRGB(1, 1);
                assertTrue(word); // the word's letters cross the middle row in another colour than the fill
            }
        }
    }
}
