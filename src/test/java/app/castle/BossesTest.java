package app.castle;

import static com.oziworld.GameDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import actors.EnemyBase;
import actors.TimedActor;
import app.screen.Game;
import com.oziworld.GameDriver;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bosses of levels 10 to 80 (kind = level / 10; kind 2 shares level 10's run-left path), met
 * in a level started from the title through the real activity. The player's body is placed in the
 * boss's arena or next to the boss (setTransform) instead of walking there; level 10's boss is
 * beaten with the HUD, the others by falling onto them.
 */
@RunWith(RobolectricTestRunner.class)
public class BossesTest {
    GameScene level;
    TimedActor boss;
    float groundY;

    /** Starts level n from the title and wakes its boss: the player stands 560 px left of it, safe from hurts. */
    void start(int n) {
        level = GameDriver.startLevel(n);
        boss = level.boss;
        groundY = level.player.y;
        assertEquals(n / 10, boss.kind);
        level.hurtTime = 1000f;
        placePlayer(boss.x - 560f, level.player.y, 0f, 0f);
        run(0.2);
        assertTrue(boss.activated && level.inEncounter);
    }

    void placePlayer(float x, float y, float vx, float vy) {
        level.player.body.setTransform(x / 32f, y / 32f, 0f);
        level.player.body.setLinearVelocity(vx, vy);
    }

    /** Stomps the boss once for each life (after each stomp it blinks and can't be hurt), then waits out its death frames (DeathCallback). */
    void beat(int lives) {
        level.hurtTime = 1000f;
        for (int i = lives; i > 0; i--) {
            float x = boss.x;
            float y = boss.y;
            run(0.05);
            // placed over where it will be in 0.2 s (it may be on its path or jumping), falling
            placePlayer(boss.x + (boss.x - x) * 4f, boss.y + (boss.y - y) * 4f + 90f, 0f, -8f);
            run(0.3);
            assertEquals(i - 1, boss.lives);
            placePlayer(boss.x - 400f, groundY, 0f, 0f); // off it while it blinks
            run(1.2);
        }
        assertTrue(boss.dead);
        for (int i = 0; i < 40 && boss.visible; i++) {
            run(0.1);
        }
        assertFalse(boss.visible);
        assertFalse(level.inEncounter);
        assertTrue(level.music.isPlaying()); // the level music is back
    }

    /** Runs frames until the condition holds, for at most the given game time. */
    void until(BooleanSupplier done, double seconds) {
        for (int i = 0; i < seconds * 60 && !done.getAsBoolean(); i++) {
            run(1 / 60.0);
        }
    }

    /** A touch on the HUD: the pad's halves at (80, 150) and (280, 150), the jump half of the switch pad at (1110, 110). */
    void touch(int action, float x, float y) {
        GameDriver.touch(Game.Instance.activity, action, x, y);
    }

    @Test
    public void theLevelTenBossRunsIntoItsArenaWallAndHudStompsBeatIt() {
        hudStompsBeatTheRunningBossAgainstItsArenaWall(10, 4560f); // its arena's left wall at 4560 (walking there is long)
    }

    @Test
    public void theLevelOneBossRunsIntoItsArenaWallAndHudStompsBeatIt() {
        hudStompsBeatTheRunningBossAgainstItsArenaWall(1, 13520f);
    }

    /**
     * The level's boss (kind 1) runs left at the player, placed in its arena (the level's last
     * screen) past its left wall at wallX, who jumps it; it runs on into that wall, where the
     * player beats it with stomps from the HUD.
     */
    void hudStompsBeatTheRunningBossAgainstItsArenaWall(int n, float wallX) {
        level = GameDriver.startLevel(n);
        boss = level.boss;
        placePlayer(wallX + 80f, level.player.y, 0f, 0f);
        until(() -> boss.x < level.player.x + 150f, 4); // woken by the camera, it runs left at the player
        assertEquals(1, boss.kind);
        assertTrue(boss.activated && level.inEncounter);
        assertSame(Game.Instance.encounterEffect, Game.Instance.core.currentEffect);
        assertEquals(7, boss.lives); // kind 1: 7 lives, running left at 9
        assertTrue(boss.body.getLinearVelocity().x < -8f);
        touch(MotionEvent.ACTION_DOWN, 1110, 110); // jump over it
        touch(MotionEvent.ACTION_UP, 1110, 110);
        run(2);
        assertEquals(wallX + 67f, boss.x, 2f); // against the wall (its right side at wallX + 32)
        for (int lives = 6; lives >= 0; lives--) {
            touch(MotionEvent.ACTION_DOWN, 280, 150); // right, off it, to 150 px from it
            until(() -> level.player.x > boss.x + 150f, 2);
            touch(MotionEvent.ACTION_UP, 280, 150);
            run(0.8); // down, and its blink is over
            touch(MotionEvent.ACTION_DOWN, 80, 150); // left and jump, the pad let go over it
            touch(MotionEvent.ACTION_DOWN, 1110, 110);
            touch(MotionEvent.ACTION_UP, 1110, 110);
            until(() -> level.player.x < boss.x + 45f, 2);
            touch(MotionEvent.ACTION_UP, 80, 150);
            int left = lives;
            until(() -> boss.lives == left, 1);
            assertEquals(lives, boss.lives);
            assertEquals(0, level.player.formIndex); // the small player, unhurt by its stomps (no safe time set here)
            assertFalse(level.player.dead);
        }
        assertTrue(boss.dead && level.enemiesKilled >= 1);
        until(() -> !level.inEncounter, 4); // its death frames (DeathCallback)
        assertFalse(boss.visible || level.inEncounter);
        assertTrue(level.music.isPlaying()); // the level music is back
    }

    List<ScrollEnemy> bones() {
        List<ScrollEnemy> bones = new ArrayList<>();
        for (EnemyBase e : level.enemyActors) {
            if (e instanceof ScrollEnemy bone) {
                bones.add(bone);
            }
        }
        return bones;
    }

    @Test
    public void theJumpingBossSlidesSkidsAndJumpsTowardThePlayerAndIsBeaten() {
        start(30);
        run(1);
        assertEquals(8, boss.lives); // kind 3: 8 lives, sliding left at 8
        assertEquals(-8f, boss.body.getLinearVelocity().x, 0.01f);
        // 1.5 s after the script: the skid (nearly still, facing the player on its left), then the jump.
        run(1.2);
        assertEquals(-1, boss.direction);
        assertEquals(0f, boss.body.getLinearVelocity().x, 0.01f);
        float ground = boss.y;
        run(0.45);
        assertTrue(boss.body.getLinearVelocity().y > 5f);
        assertEquals(-8f, boss.body.getLinearVelocity().x, 0.01f);
        run(0.2);
        assertTrue(boss.y > ground + 60f);
        run(1.5); // landed: sliding on
        assertEquals(ground, boss.y, 4f);
        assertFalse(boss.dead);
        beat(8);
    }

    @Test
    public void theDeepBodiedBossStandsOnItsDeepBodyRunsLeftAndIsBeaten() {
        start(50);
        run(1);
        assertEquals(8, boss.lives); // kind 5: 8 lives, running left at 8 on its deep body
        assertEquals(-8f, boss.body.getLinearVelocity().x, 0.01f);
        assertTrue(boss.y - 80f > 96f); // the ground's top: standing on the body's bottom, 84 px below its centre
        // The level's other enemies knocked out first (launch, as by a kicked shell): it runs left into
        // them, where the waiting player would kick the snail into it.
        level.enemyActors.stream().filter(e -> e != boss).forEach(e -> e.launch(-1));
        beat(8);
    }

    @Test
    public void theFlyingBossSwoopsAlongItsArcBothWaysAndIsBeaten() {
        start(60);
        float startX = boss.x;
        float startY = boss.y;
        run(4.6); // the script (0.8 s) and the first 4 s wait: the forward arc has begun
        float low = boss.y;
        // the arc's start played the fall sound (LeftEdgeCallback): the boss sound showLevel loaded for level 60
        assertSame(Game.Instance.boss6AttackSound, Game.Instance.fallSound);
        assertTrue(Game.Instance.fallSound.streamId != 0);
        for (int i = 0; i < 25; i++) {
            run(0.1);
            low = Math.min(low, boss.y);
            // the path moves the kinematic body too (its position copied each step)
            assertEquals(boss.x, boss.body.getPosition().x * 32f, 1f);
        }
        assertEquals(startY - 350f, low, 15f);
        assertEquals(startX - 700f, boss.x, 1f); // at the arc's end (LeftEdgeCallback), where it rests
        run(1);
        assertEquals(startX - 700f, boss.x, 1f);
        run(2.8); // the second wait is over (8.8 s): the reversed arc takes it back
        assertEquals(startX, boss.x, 1f);
        assertEquals(startY, boss.y, 1f);
        beat(8);
    }

    @Test
    public void theLevelSeventyBossThrowsABoneEveryFourSecondsThatHurtsThePlayer() {
        start(70);
        run(2.3); // the script (0.8 s) and the first 1.5 s wait
        assertEquals(8, boss.lives);
        assertEquals(1, bones().size());
        ScrollEnemy bone = bones().get(0);
        float x = bone.x;
        run(0.3);
        assertTrue(bone.x < x - 60f); // flying left from the boss
        level.hurtTime = 0f;
        level.player.setState(1); // big: the bone shrinks it
        run(1.5);
        assertEquals(0, level.player.formIndex);
        assertFalse(level.player.dead);
        run(2.2);
        assertEquals(2, bones().size());
    }

    @Test
    public void theLevelEightyBossThrowsThreeBonesAtATimeAStompedBoneFallsAndTheBossIsBeaten() {
        start(80);
        run(3.8); // the script, the 1.5 s wait and three throws 0.8 s apart
        assertEquals(10, boss.lives);
        List<ScrollEnemy> bones = bones();
        assertEquals(3, bones.size());
        ScrollEnemy first = bones.get(0);
        assertTrue(first.x < bones.get(1).x - 200f && bones.get(1).x < bones.get(2).x - 200f);
        placePlayer(first.x - 20f, first.y + 50f, 0f, -4f); // falling onto it as it flies by
        run(0.15);
        assertTrue(first.dead);
        assertEquals(100, level.score);
        float y = first.y;
        run(0.5);
        assertTrue(first.y < y - 100f); // dropping out of the level
        beat(10);
    }
}
