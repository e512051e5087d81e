/*
 * Checks the level-select screen end to end. Each test starts the activity at the title, reaches
 * the screen by tapping the title menu's second item, and advances frames with run. It then reads
 * the screen's layers, buttons and touch areas, along with the shared Game.Instance and
 * SceneController.instance, to confirm which levels are open, where the pages sit and which screen
 * comes next. Tests that need saved progress commit entries to the "levels" preferences before
 * opening the screen. The static helpers at the end key buttons by level number and find labels,
 * stars and arrows by exact coordinates, so a layout change shows up as a failed lookup.
 */
package app.castle;

import static com.oziworld.GameDriver.run;
import static com.oziworld.GameDriver.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import app.render.text.TextLabel;
import app.screen.Game;
import app.screen.SceneController;
import app.sprite.ActorWithBody;
import app.sprite.Ground;
import app.sprite.Slider;
import app.stage.Actor;
import com.oziworld.GameActivity;
import com.oziworld.GameDriver;
import effects.Effect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level select, reached from the title through the real activity: touches on its content view, frames by the looper. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
    /**
     * Taken from GameDriver.launch; every tap and key event in the tests is sent through this
     * activity.
     */
    GameActivity activity;

    @Before
    public void launch() {
        activity = GameDriver.launch(60000); // tracks long enough to outlast each test
        // Lets 2.5 s of frames run so that the title is the active screen before openLevelSelect
        // casts it to MainMenuScreen.
        run(2.5);
    }

    @Test
    public void freshPrefsShowPageOneWithOnlyLevelOneOpenAndStartTheMusic() {
        LevelSelectScreen screen = openLevelSelect();
        assertEquals(0, screen.currentWorld);
        assertEquals(4, screen.worldButtons.length); // show_levels_count 80: four pages of 20
        // buttons reads the whole level layer, so all four pages' buttons are present here, not
        // only the page on show.
        Map<Integer, LevelButton> page = buttons(screen);
        assertEquals(80, page.size());
        assertOpen(screen, page.get(1), true);
        for (int level = 2; level <= 20; level++) {
            assertOpen(screen, page.get(level), false);
        }
        assertEquals("1", labelOn(screen, page.get(1)).text);
        assertTrue(Game.Instance.music.isPlaying());
        // The same -1 the screen leaves behind after it consumes a preselected world, as the
        // preselect test shows.
        assertEquals(-1, Game.Instance.selectedWorld);
    }

    @Test
    public void oneTrackPlaysAtTheTitleAndOneInALevel() {
        // playingTracks looks at all eight music effects, so a second track left running would
        // push this count above 1.
        assertEquals(1, playingTracks()); // the menu music
        tapAt(activity, buttons(openLevelSelect()).get(1));
        run(1);
        assertTrue(SceneController.instance.activeScreen instanceof GameScene);
        assertEquals(1, playingTracks()); // the level's own
    }

    @Test
    public void thePageShowsItsRangeLabel() {
        LevelSelectScreen screen = openLevelSelect();
        TextLabel label = (TextLabel) screen.levelLayer.children.stream().filter(a -> a instanceof TextLabel t && t.text.equals("1 - 20")).findFirst().get();
        assertEquals(385, GameDriver.position(label, 0)[0], 0f);
        assertTrue(label.width > 0); // (its height is 0 here: Robolectric's Paint gives no font metrics)
    }

    @Test
    public void savedEntriesOpenTheNextLevelAndShowTheirStars() {
        // Three entries separated by ";", where the number after each comma is that level's stars;
        // the test expects the level after the last entry to open as well, so levels 1 to 4.
        levels().putString("points0", "100,3;200,2;300,1").commit();
        LevelSelectScreen screen = openLevelSelect();
        Map<Integer, LevelButton> page = buttons(screen);
        for (int level = 1; level <= 20; level++) {
            assertOpen(screen, page.get(level), level <= 4);
        }
        // The frame is the stars minus one: 3 stars give frame 2, and 1 star gives frame 0.
        int[] frames = {2, 1, 0}; // stars "3", "2", "1"
        for (int level = 1; level <= 3; level++) {
            assertEquals(frames[level - 1], starOn(screen, page.get(level)).currentFrame);
        }
        // Level 4 is open but has no saved entry, so no star actor sits under it.
        assertNull(starOn(screen, page.get(4)));
    }

    @Test
    public void opensOnThePreselectedOrTheFurthestWorldAndPlacesTheLoadingScreenForIt() {
        StringBuilder twenty = new StringBuilder();
        // Twenty entries cover all of world 0; together with world_unlocked1, the furthest world
        // becomes 1.
        for (int i = 0; i < 20; i++) twenty.append("1,3;");
        levels().putString("points0", twenty.toString()).putBoolean("world_unlocked1", true).commit();
        Game.Instance.selectedWorld = 3; // what the results screen's home button writes
        LevelSelectScreen screen = openLevelSelect();
        assertEquals(3, screen.currentWorld);
        // Each page is 1200 px wide on the level layer and 1250 px on the scroll layer, which
        // starts at 2475: world 3 gives -3600 and 2475 - 3750 = -1275.
        assertEquals(-3600, screen.levelLayer.x, 0f);
        assertEquals(2475 - 3 * 1250, screen.scrollLayer.x, 0f);
        // The preselection is used up on opening, so the second open below falls back to the
        // furthest world.
        assertEquals(-1, Game.Instance.selectedWorld);

        // Reopened directly through SceneController rather than through the title, with
        // selectedWorld already back to -1.
        SceneController.instance.showLevelSelect(Game.Instance.core);
        run(0.5);
        screen = (LevelSelectScreen) SceneController.instance.activeScreen;
        assertEquals(1, screen.currentWorld); // world 1 is complete
        assertEquals(-1200, screen.levelLayer.x, 0f);
        assertEquals(2475 - 1250, screen.scrollLayer.x, 0f);
        for (int level : new int[] {10, 20}) { // milestones show the castle, not a number
            LevelButton button = buttons(screen).get(level);
            assertTrue(screen.levelLayer.children.stream().anyMatch(a -> a.getClass() == Ground.class
                    && a.x == button.x && a.y == button.y && ((Ground) a).region == Game.Instance.milestoneRegion));
            assertNull(labelOn(screen, button));
        }
        // Level 21 is the first button of world 1: 1 * 20 + 0 + 0 + 1.
        tapAt(activity, buttons(screen).get(21));
        assertEquals(21, Game.Instance.currentLevel);
        assertSame(SceneController.instance.loadingScreen, SceneController.instance.activeScreen);
        // The loading bar is placed like the scroll layer, at 2475 - 1250 for world 1; the world-0
        // case below expects 2475.
        assertEquals(1225, SceneController.instance.loadingScreen.loadingBar.x, 0f);
    }

    @Test
    public void arrowsPageOneWorldAtATime() {
        LevelSelectScreen screen = openLevelSelect();
        tapAt(activity, find(screen, NextWorldButton.class, 1120));
        run(1);
        assertEquals(1, screen.currentWorld);
        assertEquals(-1200, screen.levelLayer.x, 0f);
        assertEquals(2475 - 1250, screen.scrollLayer.x, 0f);
        // After paging, the level layer has moved 1200 px left, so the arrow found at x 1280 is
        // the one shown at 80.
        tapAt(activity, find(screen, SpawnButton.class, 1280)); // page 2's back arrow, now at 80 on screen
        run(1);
        assertEquals(0, screen.currentWorld);
        assertEquals(0, screen.levelLayer.x, 0f);
        assertEquals(2475, screen.scrollLayer.x, 0f);
    }

    @Test
    public void tappingAnOpenLevelStopsTheMusicAndStartsItThroughTheLoadingScreen() {
        LevelSelectScreen screen = openLevelSelect();
        Map<Integer, LevelButton> page = buttons(screen);
        // Locked buttons are left out of touchAreas (see assertOpen), so this tap reaches nothing
        // and the screen stays.
        tapAt(activity, page.get(2)); // locked: takes no touch
        run(0.2);
        assertSame(screen, SceneController.instance.activeScreen);
        assertTrue(Game.Instance.music.isPlaying());

        tapAt(activity, page.get(1));
        // Checked right after the tap, before any frame runs: the music stops and the loading
        // screen takes over at once.
        assertFalse(Game.Instance.music.isPlaying());
        assertEquals(1, Game.Instance.currentLevel);
        LoadingScreen loading = SceneController.instance.loadingScreen;
        assertSame(loading, SceneController.instance.activeScreen);
        assertEquals(2475, loading.loadingBar.x, 0f);
        assertFalse(Game.Instance.levelSelectTexture.isLoaded()); // showLevel released the atlases
        assertFalse(Game.Instance.menuTexture.isLoaded());
        run(1);
        assertTrue(SceneController.instance.activeScreen instanceof GameScene);
    }

    @Test
    public void backKeyAndMenuButtonReturnToTheTitleAndTheStoreButtonOpensTheStore() {
        openLevelSelect();
        // The back key goes through the activity's onKeyDown, in the same way the platform would
        // deliver it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(SceneController.instance.loadingScreen, SceneController.instance.activeScreen);
        run(0.5);
        assertTrue(SceneController.instance.activeScreen instanceof MainMenuScreen);
        assertTrue(Game.Instance.music.isPlaying());
        assertTrue(Game.Instance.menuTexture.isLoaded()); // FadeOutListener
        assertFalse(Game.Instance.levelSelectTexture.isLoaded());

        LevelSelectScreen screen = openLevelSelect();
        tapAt(activity, find(screen, RestartButton.class, 120));
        assertSame(SceneController.instance.loadingScreen, SceneController.instance.activeScreen);
        run(0.5);
        assertTrue(SceneController.instance.activeScreen instanceof MainMenuScreen);
        assertTrue(Game.Instance.music.isPlaying());

        // The store button opens the store over the screen, for the world on show.
        screen = openLevelSelect();
        // Pages to world 1 first, so the store's expected returnWorld of 1 can be told apart from
        // the first page's 0.
        tapAt(activity, find(screen, NextWorldButton.class, 1120));
        run(1);
        tapAt(activity, find(screen, NextLevelButton.class, 1080));
        MenuScreen store = (MenuScreen) screen.childScene;
        assertEquals(1, store.returnWorld);
        assertSame(screen, store.parentScreen);
    }

    LevelSelectScreen openLevelSelect() {
        MainMenuScreen title = (MainMenuScreen) SceneController.instance.activeScreen;
        // Item 1 is the title menu's second entry; the 0.5 s of frames lets the level select
        // become active before the cast.
        tapAt(activity, title.menu.items.get(1));
        run(0.5);
        return (LevelSelectScreen) SceneController.instance.activeScreen;
    }

    static long playingTracks() {
        Game g = Game.Instance;
        // Counts with Effect::isPlaying over the menu, world, castle and boss tracks and the four
        // bonus tracks.
        return Stream.of(g.music, g.world1Music, g.castleMusic, g.bossMusic, g.cloudsBonusMusic, g.waterBonusMusic, g.undergroundBonusMusic, g.starBonusMusic).filter(Effect::isPlaying).count();
    }

    android.content.SharedPreferences.Editor levels() {
        // Returns an editor, so callers must end with commit for the entries to be stored.
        return activity.getSharedPreferences("levels", Context.MODE_PRIVATE).edit();
    }

    /** The level buttons by level number (world * 20 + row * 5 + column + 1). */
    static Map<Integer, LevelButton> buttons(LevelSelectScreen screen) {
        // Example: world 1, row 2, column 3 gives 20 + 10 + 3 + 1 = 34; children of the layer that
        // are not buttons are skipped.
        Map<Integer, LevelButton> map = new HashMap<>();
        for (Actor a : screen.levelLayer.children) {
            if (a instanceof LevelButton b) map.put(b.worldIndex * 20 + b.rowIndex * 5 + b.columnIndex + 1, b);
        }
        return map;
    }

    /** Open: the open tile and a touch area; locked: tile 2 and no touch area. */
    static void assertOpen(LevelSelectScreen screen, LevelButton button, boolean open) {
        assertEquals(open ? 0 : 2, button.currentFrame);
        assertEquals(open, screen.touchAreas.contains(button));
    }

    static TextLabel labelOn(LevelSelectScreen screen, Slider button) {
        for (Actor a : screen.levelLayer.children) {
            // Matched by exact float equality 5 px below the button's y; returns null where a
            // milestone shows the castle instead of a number.
            if (a instanceof TextLabel t && t.x == button.x && t.y == button.y - 5) return t;
        }
        return null;
    }

    static ActorWithBody starOn(LevelSelectScreen screen, Slider button) {
        for (Actor a : screen.levelLayer.children) {
            // A star sits 50 px below its button; Slider instances are kept out of the match, and
            // null means the level shows no star.
            if (a instanceof ActorWithBody s && !(a instanceof Slider) && s.x == button.x && s.y == button.y - 50) return s;
        }
        return null;
    }

    static <T extends Actor> T find(LevelSelectScreen screen, Class<T> type, float x) {
        for (Actor a : screen.touchAreas) {
            // Only touchAreas are searched, so a locked actor is never returned, and x must match
            // exactly; otherwise the test fails with the AssertionError below.
            if (type.isInstance(a) && a.x == x) return type.cast(a);
        }
        throw new AssertionError("no " + type.getSimpleName() + " at x " + x);
    }
}
