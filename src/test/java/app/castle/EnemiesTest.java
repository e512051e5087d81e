package app.castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import actors.EnemyBase;
import app.screen.Game;
import app.screen.SceneController;
import app.stage.Actor;
import com.oziworld.GameActivity;
import com.oziworld.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The map's enemies met in a level started from the title through the real activity (level 1 holds
 * one of each kind, level 10 its boss). Where a test needs the player at an enemy, it places the
 * player's body there (setTransform) and lets the frames bring the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemiesTest {
    GameActivity activity;
    GameScene level;

    void start(int n) {
        activity = GameDriver.launch(1000);
        run(0.5); // the title
        MainMenuScreen title = (MainMenuScreen) SceneController.instance.activeScreen;
        tapAt(title.menu.items.get(1)); // "levels"
        run(1);
        SceneController.instance.showLevel(Game.Instance.audio, n);
        run(1);
        level = (GameScene) SceneController.instance.activeScreen;
        run(1.5); // the countdown
        assertTrue(level.ready);
    }

    <T extends EnemyBase> T enemy(Class<T> kind) {
        for (EnemyBase e : level.enemyActors) {
            if (kind.isInstance(e)) {
                return kind.cast(e);
            }
        }
        throw new AssertionError(kind.getSimpleName());
    }

    /** Places the player's body at (x, y) with velocity (vx, vy). */
    void placePlayer(float x, float y, float vx, float vy) {
        level.player.body.setTransform(x / 32f, y / 32f, 0f);
        level.player.body.setLinearVelocity(vx, vy);
    }

    /** Drops the player onto the enemy from above: placed 80 px over where it will be in 0.2 s, falling. */
    void dropOnto(EnemyBase e) {
        placePlayer(e.x + e.body.getLinearVelocity().x * 32f * 0.2f, e.y + 80f, 0f, -8f);
    }

    @Test
    public void walkersWakeNearThePlayerOrCameraWalkLeftAndAreStompedForPoints() {
        start(1);
        Goomba goomba = enemy(Goomba.class);
        Snail snail = enemy(Snail.class);
        placePlayer(3700f, level.player.y, 0f, 0f);
        run(0.5);
        // The snail wakes when the camera comes within 704 px; the goomba (chasing) only within 128 px of the player.
        assertTrue(snail.activated);
        assertFalse(goomba.activated);
        float snailX = snail.x;
        run(0.5);
        assertTrue("snail walked " + (snail.x - snailX), snail.x < snailX - 30f);
        assertFalse(snail.flipped);
        dropOnto(goomba);
        run(0.5);
        assertTrue(goomba.activated);
        assertTrue(goomba.dead);
        assertEquals(100, level.score);
        assertEquals(1, level.enemiesKilled);
        assertFalse(level.player.dead);
        assertTrue(level.player.body.getLinearVelocity().y > 0f || level.player.y > goomba.y); // bounced off it
        // The one-life kinds go the same way when the player falls on them (each retreats for 100 points;
        // the snail rests in its shell, the two-life bee falls at the first stomp).
        int killed = 1;
        level.hurtTime = 1000f; // the player stays in its safe time: the enemies walking into it do not end the level
        for (Class<? extends EnemyBase> kind : java.util.List.of(Turtle.class, Crab.class, Bee.class, Flyer.class, Ghost.class)) {
            EnemyBase e = enemy(kind);
            placePlayer(e.x - 60f, level.player.y, 0f, 0f); // wakes it (camera or player near)
            run(0.2);
            assertTrue(kind.getSimpleName(), e.activated);
            dropOnto(e);
            run(0.4);
            if (e instanceof Bee) { // two lives: the first stomp drops it, the second ends it
                assertEquals(1, e.lives);
                dropOnto(e);
                run(0.4);
            }
            assertTrue(kind.getSimpleName(), e.dead);
            killed++;
            // a retreating enemy may knock out another on its way: 100 points for every kill
            assertTrue(level.enemiesKilled >= killed);
            assertEquals(100 * level.enemiesKilled, level.score);
            assertFalse(level.player.dead);
        }
    }

    @Test
    public void aStompedSnailRestsInItsShellAndTheNextStompKicksIt() {
        start(1);
        level.hurtTime = 1000f;
        Snail snail = enemy(Snail.class);
        placePlayer(snail.x - 60f, level.player.y, 0f, 0f);
        run(0.2);
        assertTrue(snail.activated);
        dropOnto(snail);
        run(0.15);
        // BouncingEnemy.updateState with launchDir 0: one of its two lives goes and it rests in its shell.
        assertFalse(snail.dead);
        assertTrue(snail.paused);
        assertEquals(1, snail.lives);
        assertEquals(snail.lastFrame() - 1, snail.currentFrame);
        assertEquals(0, level.score);
        assertEquals(0, level.enemiesKilled);
        run(0.4); // the player bounces and comes down on the shell again
        // The resting shell is kicked: it slides at 19 (facingRight marks a kicked shell).
        assertTrue(snail.facingRight);
        assertFalse(snail.paused || snail.dead);
        assertEquals(19f, Math.abs(snail.body.getLinearVelocity().x), 0.5f);
    }

    @Test
    public void twoLiveEnemiesThatMeetBothTurnAround() {
        start(1);
        level.hurtTime = 1000f; // the player stays in its safe time while it stands among them
        Goomba goomba = enemy(Goomba.class);
        Snail snail = enemy(Snail.class);
        placePlayer(3700f, level.player.y, 0f, 0f);
        // The snail walks left up to the goomba, which sleeps (no body in the world) until the player comes near.
        for (int i = 0; i < 60 && snail.x > goomba.x + 50f; i++) {
            run(0.05);
        }
        assertFalse(goomba.activated);
        placePlayer(3850f, level.player.y, 0f, 0f);
        run(0.5);
        assertTrue(goomba.activated);
        // Their contact (LevelContactListener: neither is a kicked shell) reverses both: they walk right now.
        assertTrue(goomba.body.getLinearVelocity().x > 0f);
        assertTrue(snail.body.getLinearVelocity().x > 0f);
        assertTrue(goomba.flipped && snail.flipped);
        assertFalse(goomba.dead || snail.dead);
    }

    @Test
    public void sideContactShrinksABigPlayerAndKillsASmallOne() {
        start(1);
        level.player.setState(1); // big
        run(0.3);
        assertEquals(1, level.player.formIndex);
        placePlayer(3850f, level.player.y, 0f, 0f); // the goomba wakes within 128 px and walks left into the player
        run(0.5);
        assertEquals(0, level.player.formIndex);
        assertFalse(level.player.dead);
        run(3); // the safe time (2 s) is over when the snail, walking left too, reaches the small player
        assertTrue(level.player.dead);
        assertTrue(level.levelEnded);
        assertNotNull(level.gameOverScreen);
    }

    @Test
    public void theFireballKillsTheEnemyItHitsForPoints() {
        start(1);
        level.player.setState(2); // fire form
        run(0.3);
        assertEquals(2, level.player.formIndex);
        Snail snail = enemy(Snail.class);
        placePlayer(3700f, level.player.y, 0f, 0f);
        run(0.3);
        assertTrue(snail.activated);
        touch(MotionEvent.ACTION_DOWN, 930, 110); // the fire half of the switch pad
        touch(MotionEvent.ACTION_UP, 930, 110);
        run(0.1);
        assertTrue(level.actors.get(0).body.isActive());
        run(1);
        assertTrue(snail.dead);
        assertEquals(100, level.score);
        assertEquals(1, level.enemiesKilled);
        assertFalse(level.actors.get(0).body.isActive()); // the fireball is spent
    }

    @Test
    public void patrolAndHoverEnemiesMoveAsTheirCodeSays() {
        start(1);
        level.hurtTime = 1000f; // the player stays in its safe time: the enemies walking into it do not end the level
        Crab crab = enemy(Crab.class);
        Flyer flyer = enemy(Flyer.class);
        float flyerY = flyer.y;
        placePlayer(4470f, level.player.y, 0f, 0f); // the turtle (it wakes within 128 px of the player) sleeps
        float top = flyerY;
        for (int i = 0; i < 20; i++) {
            run(0.1);
            top = Math.max(top, flyer.y);
        }
        assertTrue(crab.activated);
        assertTrue(flyer.activated);
        assertEquals(flyerY + 200f, top, 10f); // up 200 px in 1.8 s, then down again
        assertTrue(flyer.y < top);
        assertTrue(crab.body.getLinearVelocity().x < -3.9f); // patrolling left at 4 to 6
        run(3); // 600 px to the left of its start it turns back
        assertTrue("crab at " + crab.x, crab.body.getLinearVelocity().x > 3.9f);
        assertTrue(crab.x > crab.originX - 700f);
        // More than 1300 px behind the player an enemy leaves the level.
        placePlayer(crab.x + 1400f, level.player.y, 0f, 0f);
        run(0.2);
        assertTrue(crab.dead && crab.removed);
        assertFalse(crab.body.isActive());
    }

    @Test
    public void theLevelTenBossSwapsTheMusicRunsItsPhaseAndIsBeatenByStomps() {
        start(10);
        actors.TimedActor boss = level.boss;
        assertNotNull(boss);
        assertEquals(1, boss.kind);
        level.hurtTime = 1000f;
        placePlayer(4300f, level.player.y, 0f, 0f);
        run(0.2);
        assertTrue(boss.activated);
        assertTrue(level.inEncounter);
        assertSame(Game.Instance.encounterEffect, Game.Instance.audio.currentEffect);
        run(1);
        assertEquals(7, boss.lives); // kind 1: 7 lives, running left at 9
        assertTrue(boss.body.getLinearVelocity().x < -8f);
        for (int i = 7; i > 0; i--) {
            dropOnto(boss);
            run(0.3);
            assertEquals(i - 1, boss.lives);
            run(1.2); // the blink is over
        }
        assertTrue(boss.dead);
        assertTrue(level.enemiesKilled >= 1);
        run(3); // the death frames
        assertFalse(boss.visible);
        assertFalse(level.inEncounter);
    }

    static void run(double seconds) {
        GameDriver.run(seconds);
    }

    void tapAt(Actor actor) {
        GameDriver.tapAt(activity, actor);
    }

    void touch(int action, float x, float y) {
        GameDriver.touch(activity, action, x, y);
    }
}
