package app.castle;

import static com.oziworld.GameDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import actors.EnemyBase;
import app.screen.Game;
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
        level = GameDriver.startLevel(n);
        activity = Game.Instance.activity;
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
        for (Class<? extends EnemyBase> kind : java.util.List.of(Turtle.class, Crab.class, Bee.class, Flyer.class, Ghost.class, Worm.class, Wasp.class, Mole.class)) {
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
    public void aStompedShellKindRestsInItsShellAndTheNextStompKicksIt() {
        start(1);
        level.hurtTime = 1000f;
        // The snail (BouncingEnemy), the fish (DivingEnemy over it) and the slime (FlipEnemy, its twin) go alike.
        for (Class<? extends EnemyBase> kind : java.util.List.of(Snail.class, Slime.class, Fish.class)) {
            EnemyBase e = enemy(kind);
            int score = level.score;
            placePlayer(e.x - 150f, level.player.y, 0f, 0f); // wakes it (the camera comes near), out of its reach
            run(0.2);
            assertTrue(kind.getSimpleName(), e.activated);
            dropOnto(e);
            run(0.15);
            // updateState with launchDir 0: one of its two lives goes and it rests in its shell.
            assertFalse(e.dead);
            assertTrue(kind.getSimpleName(), e.paused);
            assertEquals(1, e.lives);
            assertEquals(e.getTileCount() - 1, e.currentFrame);
            assertEquals(score, level.score);
            run(0.4); // the player bounces and comes down on the shell again
            // The resting shell is kicked: it slides at 19 (sliding marks a kicked shell).
            assertTrue(kind.getSimpleName(), e.sliding);
            assertFalse(e.paused || e.dead);
            assertEquals(19f, Math.abs(e.body.getLinearVelocity().x), 0.5f);
        }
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
        level.hurtTime = 1000f; // the enemy walking into the player does not end the level
        // The snail and the mole (once out) take the fireball in onBehave, the fish in updateAll (DivingEnemy).
        int killed = 0;
        for (Class<? extends EnemyBase> kind : java.util.List.of(Snail.class, Fish.class, Mole.class)) {
            EnemyBase e = enemy(kind);
            placePlayer(e.x - 400f, level.player.y, 0f, 0f);
            run(0.3);
            assertTrue(e.activated);
            touch(MotionEvent.ACTION_DOWN, 930, 110); // the fire half of the switch pad
            touch(MotionEvent.ACTION_UP, 930, 110);
            run(0.1);
            assertTrue(level.actors.stream().anyMatch(shot -> shot.body.isActive() && shot.visible)); // in flight, seen
            run(1);
            assertTrue(kind.getSimpleName(), e.dead);
            killed++;
            assertEquals(100 * killed, level.score);
            assertEquals(killed, level.enemiesKilled);
            assertFalse(level.actors.stream().anyMatch(shot -> shot.body.isActive())); // the fireball is spent
        }
        // A boss's walking minion dies by it too, for no points (WalkingEnemy's code adds none).
        placePlayer(12700f, level.player.y, 0f, 0f); // the minions are sent
        run(0.2);
        WalkingEnemy walker = (WalkingEnemy) level.built.get("walk").get(0);
        touch(MotionEvent.ACTION_DOWN, 930, 110);
        touch(MotionEvent.ACTION_UP, 930, 110);
        run(1);
        assertTrue(walker.dead);
        assertEquals(100 * killed, level.score);
    }

    @Test
    public void aKickedShellLaunchesTheEnemyItHits() {
        start(1);
        level.hurtTime = 1000f;
        Snail snail = enemy(Snail.class);
        Crab crab = enemy(Crab.class);
        placePlayer(snail.x - 150f, level.player.y, 0f, 0f); // the camera wakes both
        run(0.2);
        assertTrue(snail.activated && crab.activated);
        dropOnto(snail);
        run(0.55); // it rests, the player bounces and kicks it: it slides right at 19
        assertTrue(snail.sliding);
        for (int i = 0; i < 30 && !crab.dead; i++) {
            run(0.05);
        }
        // LevelContactListener: the kicked shell launches the enemy it meets (EnemyBase.launch: 100 points).
        assertTrue(crab.dead);
        assertTrue(crab.body.getFixtureList().get(0).isSensor());
        assertEquals(100, level.score);
        assertFalse(snail.dead);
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
    public void theMoleComesOutOfTheGroundWhenThePlayerNearsAndWalksIntoIt() {
        start(1);
        level.player.setState(1); // big
        run(0.3);
        Mole mole = enemy(Mole.class);
        placePlayer(mole.x - 650f, level.player.y, 0f, 0f); // it wakes within 704 px of the camera
        run(0.3);
        assertTrue(mole.activated);
        assertFalse(mole.visible || mole.body.isActive()); // in the ground
        // Within 600 px the scan reads "entered" (0): updateState brings it out, walking at the player.
        placePlayer(mole.x - 200f, level.player.y, 0f, 0f);
        run(0.1);
        assertTrue(mole.visible && mole.body.isActive());
        assertTrue(mole.body.getLinearVelocity().x < -2.9f);
        for (int i = 0; i < 40 && level.player.formIndex == 1; i++) {
            run(0.05);
        }
        assertEquals(0, level.player.formIndex); // its side contact shrank the player
        assertFalse(mole.dead);
    }

    @Test
    public void aBatDropsNearThePlayerIsStompedInItsFallOrLandsAsGround() {
        start(1);
        level.player.setState(1); // big
        run(0.3);
        Bat first = (Bat) level.built.get("bat").get(0);
        Bat second = (Bat) level.built.get("bat").get(1);
        float groundY = level.player.y;
        placePlayer(first.x - 200f, first.y + 112f, 0f, 0f); // in the air (leaving the ground sets vy 3.8), out of its reach
        run(0.05);
        // Falling onto the first from just above: within 128 px it wakes and drops (FallingBlock2), too late.
        placePlayer(first.x, first.y + 112f, 0f, -8f);
        run(0.2);
        assertTrue(((EnemyBase) first).activated);
        assertTrue(first.dead);
        assertEquals(100, level.score);
        assertFalse(first.body.isActive());
        run(1); // its crumbling frames
        assertTrue(first.removed);
        // Under the second: it drops onto the player, who shrinks, and comes to rest as ground.
        placePlayer(second.x, groundY, 0f, 0f);
        run(0.6);
        assertTrue(((EnemyBase) second).activated);
        assertEquals(0, level.player.formIndex);
        run(1);
        assertFalse(second.dead);
        assertEquals("ground", second.body.getUserData());
        assertEquals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, second.body.getType());
        assertEquals(128f, second.y - second.height / 2f, 40f); // on the ground (top at y 96)
    }

    @Test
    public void aFireBubbleLeapsOnceTheLevelRunsAndHurtsThePlayer() {
        start(1);
        assertTrue(level.spawning); // the level runs
        actors.TurretSpawner bubble = (actors.TurretSpawner) level.built.get("turret").get(0);
        assertFalse(bubble.spawned); // more than 1200 px ahead of the camera
        float low = bubble.y;
        level.player.setState(1); // big
        placePlayer(bubble.x - 200f, level.player.y, 0f, 0f);
        float top = low;
        for (int i = 0; i < 125; i++) {
            run(0.02);
            top = Math.max(top, bubble.y);
        }
        assertTrue(bubble.spawned);
        assertEquals(600f, top, 12f); // up to y 600 in 1.3 s, where it turns over
        assertEquals(180f, bubble.rotation, 0.01f);
        assertEquals(1, level.player.formIndex);
        placePlayer(bubble.x, level.player.y, 0f, 0f);
        for (int i = 0; i < 50 && level.player.formIndex == 1; i++) {
            run(0.1);
        }
        assertEquals(0, level.player.formIndex); // it came through the player
        assertFalse(level.player.dead);
    }

    @Test
    public void theBossWavesAreSentInViewAndMoveAsTheirKindSays() {
        start(1);
        assertNotNull(level.boss);
        level.player.setState(1); // big
        run(0.3);
        float groundY = level.player.y;
        // Each minion is sent when the camera comes within 704 px of its mark and starts at once.
        placePlayer(12700f, groundY, 0f, 0f);
        run(0.2);
        WalkingEnemy walker = (WalkingEnemy) level.built.get("walk").get(0);
        SwitchingEnemy drop = (SwitchingEnemy) level.built.get("switch").get(0);
        ScrollEnemy flyer = (ScrollEnemy) level.built.get("scroll").get(0);
        assertSame(level.boss, walker.owner.outer);
        assertTrue(walker.activated && drop.activated && flyer.activated);
        assertFalse(drop.shooting); // its start cleared ActivateCallback's timer
        float x0 = walker.x;
        run(0.3);
        // The FollowingEnemy kinds spin leftwards, 10 px every 0.03 s.
        assertTrue("walker moved " + (walker.x - x0), walker.x < x0 - 60f);
        assertTrue(walker.rotation < -30f);
        // The first to meet the big player shrinks it.
        for (int i = 0; i < 40 && level.player.formIndex == 1; i++) {
            run(0.05);
        }
        assertEquals(0, level.player.formIndex);
        level.hurtTime = 1000f;
        // The falling one (BulletEnemy) has dropped 800 px in 1.5 s and retreated: a kill, no points.
        run(0.2);
        Actor dropMark = level.built.get("wave").get(1);
        assertEquals(dropMark.y - 800f, drop.y, 5f);
        assertTrue(drop.dead);
        assertEquals(0, level.score);
        // The flying one is stomped for 100 points.
        assertFalse(flyer.dead);
        placePlayer(flyer.x + 200f, flyer.y + 70f, 0f, 0f); // in the air (leaving the ground sets vy 3.8)
        run(0.05);
        placePlayer(flyer.x - 20f, flyer.y + 70f, 0f, -8f);
        run(0.2);
        assertTrue(flyer.dead);
        assertEquals(100, level.score);
    }

    void touch(int action, float x, float y) {
        GameDriver.touch(activity, action, x, y);
    }
}
