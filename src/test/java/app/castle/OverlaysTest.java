package app.castle;

import static com.oziworld.GameDriver.run;
import static com.oziworld.GameDriver.tap;
import static com.oziworld.GameDriver.tapAt;
import static com.oziworld.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.util.Map;

import app.render.text.TextLabel;
import app.screen.Game;
import app.screen.SceneController;
import app.stage.Actor;
import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.oziworld.GameActivity;
import com.oziworld.GameDriver;
import game.screen.LevelCompleteScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import physics.PhysicsWorld;

/**
 * The level's overlays through the real activity: level 1 entered from the title (as LevelPlayTest
 * enters it), then touches on the overlay's buttons at their view positions (1200 x 704, y up).
 */
@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {
    GameActivity activity;
    GameScene level;

    @Before
    public void launch() {
        InterstitialAd.loadSucceeds = true;
        activity = GameDriver.launch(1000);
        run(2.5);
        MainMenuScreen title = (MainMenuScreen) SceneController.instance.activeScreen;
        tapAt(activity, title.menu.items.get(1)); // "levels"
        run(1);
        assertTrue(SceneController.instance.activeScreen instanceof LevelSelectScreen);
        level = enter(1);
    }

    GameScene enter(int n) {
        SceneController.instance.showLevel(Game.Instance.core, n);
        run(1);
        return (GameScene) SceneController.instance.activeScreen;
    }

    /** Waits out the countdown overlay. */
    void ready(GameScene scene) {
        run(1.5);
        assertTrue(scene.ready);
    }

    @Test
    public void countdownOverlayCoversTheStartThenSlidesOpenAndTheLevelRuns() {
        CountdownScene countdown = level.countdown;
        assertSame(countdown, level.childScene);
        assertFalse(countdown.touchable);
        assertTrue(countdown.countdownText.text.toString().endsWith(" 99999999"));
        assertEquals(604f, countdown.topPlatform.y, 0.01f);
        assertEquals(100f, countdown.bottomPlatform.y, 0.01f);
        run(1.5); // ScrollAction after 1 s: the plates move apart by their height in 1 s
        assertEquals(804f, countdown.topPlatform.y, 1f);
        assertEquals(-100f, countdown.bottomPlatform.y, 1f);
        assertTrue(level.ready);
        assertNull(level.childScene);
        assertTrue(countdown.children.isEmpty());
        assertNotNull(level.clock);
    }

    @Test
    public void pauseFreezesTheLevelAndResumeContinuesItWithTheMusic() {
        ready(level);
        touch(activity, MotionEvent.ACTION_DOWN, 1120, 650); // ExitButton on the HUD
        touch(activity, MotionEvent.ACTION_UP, 1120, 650);
        PauseScreen pause = (PauseScreen) level.childScene;
        assertNotNull(pause);
        assertFalse(level.music.isPlaying());
        float time = level.playTime;
        run(1);
        assertEquals(time, level.playTime, 0f); // frozen while paused
        // Left, right (click only) and a press on the store button without release change nothing.
        tap(activity, 480, 602);
        tap(activity, 600, 602);
        assertSame(pause, level.childScene);
        assertNull(pause.childScene);
        tap(activity, 400, 102); // Resume
        assertNull(level.childScene);
        assertTrue(level.music.isPlaying());
        run(1);
        assertTrue(level.playTime > time + 0.9f);
    }

    @Test
    public void pauseHomeRestartsTheLevelAndLevelSelectLeavesIt() {
        ready(level);
        tap(activity, 1120, 650);
        assertTrue(level.childScene instanceof PauseScreen);
        tap(activity, 600, 102); // Home: this level again (SceneController.switchToLevel)
        run(1);
        GameScene again = (GameScene) SceneController.instance.activeScreen;
        assertNotSame(level, again);
        assertEquals(1, again.levelNumber);
        assertSame(again.countdown, again.childScene);
        ready(again);
        tap(activity, 1120, 650);
        assertTrue(again.childScene instanceof PauseScreen);
        tap(activity, 800, 102); // RetryButton2: back to level select
        run(1);
        assertTrue(SceneController.instance.activeScreen instanceof LevelSelectScreen);
        assertFalse(Game.Instance.paused);
    }

    @Test
    public void pauseStoreButtonOpensTheStoreOverThePauseAndBackKeepsTheLevelsCoins() {
        ready(level);
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150); // walks over the first coin
        run(1.5);
        touch(activity, MotionEvent.ACTION_UP, 300, 150);
        assertEquals(1, level.coins);
        tap(activity, 1120, 650);
        PauseScreen pause = (PauseScreen) level.childScene;
        tap(activity, 720, 602); // JumpButton
        assertTrue(pause.childScene instanceof MenuScreen);
        tap(activity, 600, 85); // back
        assertNull(pause.childScene);
        assertEquals(1, level.coins);
    }

    /** Walks right off the first gap with no life left (LevelPlayTest's way there). */
    GameOverScreen fallToGameOver() {
        ready(level);
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150);
        run(6);
        touch(activity, MotionEvent.ACTION_UP, 300, 150);
        assertTrue(level.childScene instanceof GameOverScreen);
        return (GameOverScreen) level.childScene;
    }

    @Test
    public void fallingWithNoLifeLeftShowsGameOverWithItsAdAndRetryRestartsTheLevel() {
        assertNull(activity.interstitialAd);
        GameOverScreen over = fallToGameOver();
        assertSame(level.gameOverScreen, over);
        assertTrue(level.levelEnded);
        assertTrue(level.player.dead);
        assertTrue(over.visible);
        assertTrue(Game.Instance.gameOver);
        assertTrue(activity.analytics.eventNames.contains("GameOver"));
        assertNotNull(activity.interstitialAd); // the request ShowInterstitialTask makes came back with an ad
        // Sound and music click only.
        tap(activity, 480, 602);
        tap(activity, 600, 602);
        assertSame(over, level.childScene);
        tap(activity, 480, 102); // Retry
        run(1);
        GameScene again = (GameScene) SceneController.instance.activeScreen;
        assertNotSame(level, again);
        assertEquals(1, again.levelNumber);
        ready(again);
        assertFalse(again.player.dead);
    }

    @Test
    public void gameOverStoreAndLevelSelectButtons() {
        GameOverScreen over = fallToGameOver();
        tap(activity, 720, 602); // MenuButton: the store over the game-over panel
        assertTrue(over.childScene instanceof MenuScreen);
        over.clearChildScene();
        tap(activity, 720, 102); // LevelSelectButton
        run(1);
        assertTrue(SceneController.instance.activeScreen instanceof LevelSelectScreen);
        assertFalse(Game.Instance.inLevel);
    }

    @Test
    public void timeRunningOutShowsGameOver() {
        ready(level);
        level.timeLeft = 1;
        run(2.2);
        assertTrue(level.childScene instanceof GameOverScreen);
        assertTrue(level.player.dead);
        tap(activity, 480, 102); // Retry
        run(1);
        assertEquals(1, ((GameScene) SceneController.instance.activeScreen).levelNumber);
    }

    /**
     * Takes a coin (50 points), then puts the player just before the flag (a level's length of
     * walking skipped) and walks on: the level's own goal check runs the finish.
     */
    void reachTheGoal(GameScene scene) {
        ready(scene);
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150);
        run(1.5);
        touch(activity, MotionEvent.ACTION_UP, 300, 150);
        finish(scene);
    }

    /** Puts the player just before the flag (a level's length of walking skipped) and walks on into the finish. */
    void finish(GameScene scene) {
        Vector2 at = scene.player.body.getPosition();
        float x = (scene.completion.x - scene.completion.width / 2f - 80f) / PhysicsWorld.PIXELS_PER_METRE;
        scene.player.body.setTransform(x, at.y, 0f);
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150);
        run(0.5);
        touch(activity, MotionEvent.ACTION_UP, 300, 150);
        assertTrue(scene.completion.done);
        run(1.5); // the flag waves (6 x 150 ms), then LevelFinishHandler
        assertTrue(scene.levelCompleted);
    }

    @Test
    public void reachingTheGoalSavesTheResultShowsTheScoreCountingUpAndNextStartsLevelTwo() {
        reachTheGoal(level);
        assertTrue(level.resultScene.shown);
        assertTrue(level.player.isFinished);
        int score = level.score;
        assertTrue(score >= 50);
        LevelCompleteScreen results = level.resultScene;
        assertSame(level, results.parent);
        assertTrue(Game.Instance.levelFinished);
        SharedPreferences levels = activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        assertEquals(score + ",1;", levels.getString("points0", "")); // a coin of the level's many points
        assertTrue(levels.getBoolean("world_unlocked1", false));
        SharedPreferences playGames = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        assertEquals(score, playGames.getInt("totalScoreGP", 0));
        TextLabel counter = null;
        for (Actor a : results.children) {
            if (a instanceof TextLabel t && t.x == results.centerX - 150f) counter = t;
        }
        assertNotNull(counter);
        int counted = Integer.parseInt(counter.text.toString());
        assertTrue("counted " + counted, counted > 0 && counted < score); // still counting up
        run(3); // the panel fades in after 2.5 s; the count reaches the score in ~40 ticks of 0.05 s
        assertEquals(1f, results.alpha, 0.01f);
        assertEquals(String.valueOf(score), counter.text.toString());
        assertEquals(0, results.star1.currentFrame);
        assertEquals(1, results.star2.currentFrame);
        assertEquals(1, results.star3.currentFrame);
        tap(activity, 540, 110); // left arrow: click only
        assertSame(level, SceneController.instance.activeScreen);
        tap(activity, 800, 110); // Next
        run(1);
        GameScene next = (GameScene) SceneController.instance.activeScreen;
        assertEquals(2, next.levelNumber);
    }

    @Test
    public void resultsHomeShowsLevelTwoOpenWithLevelOnesStarsAndRetryPlaysTheLevelAgain() {
        reachTheGoal(level);
        run(3);
        tap(activity, 600, 110); // Retry
        run(1);
        GameScene again = (GameScene) SceneController.instance.activeScreen;
        assertNotSame(level, again);
        assertEquals(1, again.levelNumber);
        reachTheGoal(again);
        run(3);
        tap(activity, 400, 110); // Home
        run(1);
        LevelSelectScreen select = (LevelSelectScreen) SceneController.instance.activeScreen;
        Map<Integer, LevelButton> page = LevelSelectTest.buttons(select);
        LevelSelectTest.assertOpen(select, page.get(2), true);
        LevelSelectTest.assertOpen(select, page.get(3), false);
        assertEquals(0, LevelSelectTest.starOn(select, page.get(1)).currentFrame); // "1" star
    }

    @Test
    public void aFinishWithNoScoreGetsOneStar() {
        ready(level);
        finish(level);
        assertEquals("500,1;", activity.getSharedPreferences("levels", 0).getString("points0", "")); // the finish's 500 for power level 1
    }

    /** A finish at 77% of the level's most (the waves sent on the way add 100 a kill to it). */
    void finishAt77Percent(GameScene scene) {
        ready(scene);
        scene.maxScore = 100000;
        scene.score = 76500; // with the finish's 500
        finish(scene);
    }

    @Test
    public void aFirstClearAt77PercentGetsThreeStarsOnTheResultsAndTheLastLevelsDialog() {
        finishAt77Percent(level);
        run(3);
        assertEquals(0, level.resultScene.star3.currentFrame);
        finishAt77Percent(enter(80));
        SharedPreferences levels = activity.getSharedPreferences("levels", 0);
        assertTrue(levels.getString("points0", "").endsWith(",3;") && levels.getString("points3", "").endsWith(",3;"));
    }

    @Test
    public void finishingTheThirdWorldsFirstLevelUnlocksTheFourthWorld() {
        reachTheGoal(enter(41));
        assertTrue(activity.getSharedPreferences("levels", 0).getBoolean("world_unlocked3", false));
    }

    @Test
    public void theLastLevelsGoalShowsTheGameFinishedDialogAndItsButtonLeavesForLevelSelect() {
        GameScene eight = enter(80);
        reachTheGoal(eight);
        LevelCompleteScreen dialog = null;
        for (Actor a : eight.children) {
            if (a instanceof LevelCompleteScreen d && d != eight.resultScene) dialog = d;
        }
        assertNotNull(dialog);
        assertTrue(dialog.shown);
        assertNull(eight.resultScene.parent); // not the results
        assertTrue(activity.getSharedPreferences("levels", 0).getString("points3", "").matches("\\d+,1;"));
        tap(activity, 540, 110); // left arrow: click only
        assertSame(eight, SceneController.instance.activeScreen);
        tap(activity, 600, 110); // the centre button: level select
        run(1);
        assertTrue(SceneController.instance.activeScreen instanceof LevelSelectScreen);
    }
}
