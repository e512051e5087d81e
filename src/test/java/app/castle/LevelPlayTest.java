package app.castle;

import static com.oziworld.GameDriver.run;
import static com.oziworld.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.render.text.TextLabel;
import app.screen.Game;
import com.oziworld.GameActivity;
import com.oziworld.GameDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 1 played through the real activity: started from the title, touches on the content view, frames by the looper. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    GameActivity activity;
    GameScene level;

    @Before
    public void launch() {
        level = GameDriver.startLevel(1);
        activity = Game.Instance.activity;
    }

    @Test
    public void levelOneLoadsWithThePlayerStandingOnTheGround() {
        assertEquals(1, level.levelNumber);
        assertSame(level, Game.Instance.scene);
        assertSame(level.physicsWorld, Game.Instance.core.physicsWorld);
        assertSame(level.hudPanel, Game.Instance.camera.hud);
        assertSame(level.player, Game.Instance.camera.target);
        for (String type : new String[] {"ground", "coin", "block", "hidden", "trap", "platform", "lift", "drop", "spring",
                "goomba", "snail", "turtle", "crab", "bee", "flyer", "ghost", "boss", "warp", "pipe", "goal"}) {
            assertTrue(type, level.built.containsKey(type));
        }
        assertTrue(level.player.onGround);
        assertTrue(level.footContacts > 0);
        assertEquals(0f, level.player.body.getLinearVelocity().y, 0.05f);
        // The ground's top is at 96 (map y 608 of 704); the body's polygon rests on it 28 px under the centre.
        assertEquals(96f + 28.2f, level.player.y, 2f);
        assertEquals(400f, level.player.x, 1f);
    }

    @Test
    public void holdingRightOnTheDirectionPadMovesThePlayerAndTheCameraFollows() {
        float x0 = level.player.x;
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150); // the pad's right half (pad: 400 x 160 at 180, 150)
        run(1.5);
        assertEquals(2, level.directionPad.state);
        assertTrue(level.player.facingRight);
        assertTrue("moved " + (level.player.x - x0), level.player.x > x0 + 300);
        assertTrue(level.player.x > 600);
        assertEquals(level.player.x, Game.Instance.camera.x, 12f);
        assertEquals(level.player.x - 600, Game.Instance.camera.left, 12f);
        // The left wall line keeps the player from walking back out of view.
        assertEquals(Game.Instance.camera.left / 32f, level.player.groundLine.getPosition().x, 0.01f);
        assertEquals(1, level.coins); // the low coin at x 816 on the way
        assertEquals(50, level.score);
        touch(activity, MotionEvent.ACTION_UP, 300, 150);
        run(0.2);
        assertEquals(0, level.directionPad.state);
        assertEquals(0f, level.player.body.getLinearVelocity().x, 0.01f);
    }

    @Test
    public void jumpLiftsThePlayerAndItLandsAgain() {
        float y0 = level.player.y;
        touch(activity, MotionEvent.ACTION_DOWN, 1110, 110); // the jump half of the switch pad (360 x 160 at 1020, 110)
        run(0.3);
        assertTrue("rose " + (level.player.y - y0), level.player.y > y0 + 80);
        assertTrue(!level.player.onGround);
        touch(activity, MotionEvent.ACTION_UP, 1110, 110);
        run(2);
        assertTrue(level.player.onGround);
        assertEquals(y0, level.player.y, 2f);
        assertEquals(0L, level.player.jumpCount); // ready to jump again
        assertTrue(((SwitchButton) level.hudPanel.touchAreas.get(1)).timers.stream().noneMatch(t -> t.repeat)); // the hold's timer ended
    }

    @Test
    public void aSecondFingerJumpsWhileTheFirstHoldsRight() {
        float y0 = level.player.y;
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150); // the pad's right half
        run(0.3);
        touch(activity, MotionEvent.ACTION_POINTER_DOWN, 300, 150, 1110, 110); // a second finger on the jump half
        touch(activity, MotionEvent.ACTION_MOVE, 310, 150, 1110, 110);
        run(0.3);
        assertTrue("rose " + (level.player.y - y0), level.player.y > y0 + 80);
        assertEquals(2, level.directionPad.state); // still running right
        touch(activity, MotionEvent.ACTION_POINTER_UP, 310, 150, 1110, 110);
        assertEquals(0, ((SwitchButton) level.hudPanel.touchAreas.get(1)).phase); // the jump released, at its own position
        assertEquals(2, level.directionPad.state);
    }

    @Test
    public void theHurryUpLabelShowsOnTheHudWhereverTheCameraIs() {
        level.timeLeft = 51;
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150); // running right: the camera moves on
        run(2.1);
        assertTrue(Game.Instance.camera.left > 300f);
        TextLabel hurry = (TextLabel) level.hudPanel.children.stream()
                .filter(a -> a instanceof TextLabel t && "Hurry up!".equals(t.text.toString())).findFirst().orElseThrow();
        assertEquals(600f, hurry.x, 0.01f); // where the first-commit code puts it, in view coordinates
        assertEquals(450f, hurry.y, 0.01f);
    }

    @Test
    public void timeCountsDown() {
        int before = level.timeLeft;
        run(3);
        assertTrue(level.timeLeft <= before - 2);
        assertTrue(level.hud.text.toString().endsWith("\n" + (level.timeLeft + 1)));
    }

    @Test
    public void everyLevelHasAMapWithGroundThePlayerAndTheGoalAndEveryTenthItsBoss() throws Exception {
        for (int n = 1; n <= 80; n++) {
            LevelMap map = LevelMap.load(activity, n);
            java.util.Set<String> types = new java.util.HashSet<>();
            map.objects.forEach(o -> types.add(o.type));
            assertTrue("level " + n, types.containsAll(java.util.List.of("ground", "player", "goal", "coin", "block")));
            assertEquals("level " + n, n % 10 == 0 || n == 1, types.contains("boss"));
            assertTrue(map.width >= 1200 && map.height == 704);
        }
    }
}
