package app.castle;

import static com.oziworld.GameDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import app.screen.Game;
import app.stage.Actor;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.oziworld.GameActivity;
import com.oziworld.GameDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import physics.BodyFactory;

@RunWith(RobolectricTestRunner.class)
public class LevelObjectsTest {
    GameActivity activity;
    GameScene level;

    @Before
    public void launch() {
        level = GameDriver.startLevel(1);
        activity = Game.Instance.activity;
    }

    void placePlayer(float x) {
        level.player.body.setTransform(x / 32f, level.player.body.getPosition().y, 0);
        run(0.1);
    }

    // The platforms and the trap lie 2000 px and more into level 1: the player's body is placed
    // just above each (walking there is long and passes the warp pad), and lands on it.

    @Test
    public void slidingPlatformCarriesThePlayerAndTheLiftRaisesIt() {
        SlidingPlatform platform = (SlidingPlatform) level.built.get("platform").get(0);
        putOn(platform);
        run(0.3);
        float lowest = platform.x;
        float highest = platform.x;
        float playerLowest = level.player.x;
        float playerHighest = level.player.x;
        for (int i = 0; i < 40; i++) {
            run(0.05);
            lowest = Math.min(lowest, platform.x);
            highest = Math.max(highest, platform.x);
            playerLowest = Math.min(playerLowest, level.player.x);
            playerHighest = Math.max(playerHighest, level.player.x);
            // still on it: the player may hang over the edge by half its width while the platform turns
            assertEquals(platform.x, level.player.x, (platform.width + level.player.width * Math.abs(level.player.scaleX)) / 2f);
        }
        assertTrue(highest - lowest > 100f); // to and fro over its range (4 tiles)
        assertEquals(platform.y + platform.height / 2f + 28.7f, level.player.y, 3f);
        assertTrue(playerHighest - playerLowest > 60f); // carried to and fro

        VerticalPlatform lift = (VerticalPlatform) level.built.get("lift").get(0);
        float bottom = lift.startY;
        putOn(lift);
        float top = 0;
        float liftTop = 0;
        int riding = 0;
        for (int i = 0; i < 40; i++) {
            run(0.05);
            top = Math.max(top, level.player.y);
            liftTop = Math.max(liftTop, lift.y);
            if (Math.abs(lift.y + lift.height / 2f + 28.7f - level.player.y) < 12f) {
                riding++;
            }
        }
        assertEquals(bottom + 128f, liftTop, 12f); // up its 4 tiles and down again
        assertTrue(top > bottom + 100f);
        assertTrue("rode " + riding + " of 40 frames", riding > 25); // thrown a little at the top
    }

    @Test
    public void dropPlatformFallsUnderThePlayer() {
        DropPlatform drop = (DropPlatform) level.built.get("drop").get(0);
        putOn(drop);
        run(1.5);
        assertEquals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody, drop.body.getType());
        assertTrue(drop.removed);
        assertTrue("fell to " + drop.y, drop.y < 130f); // down on the ground, the player with it
        assertTrue(level.player.y < 170f);
    }

    @Test
    public void seesawTiltsUnderThePlayerOffItsPivot() {
        Spring seesaw = (Spring) level.built.get("spring").get(0);
        level.player.body.setTransform((seesaw.x + 40) / 32f, (seesaw.y + 60) / 32f, 0);
        run(0.5);
        assertTrue("tilted " + seesaw.rotation, seesaw.rotation < -20f);
        assertTrue(seesaw.body.getAngle() < -0.35f);
    }

    @Test
    public void trapCrumblesOnTheThirdTouchAndTakesThePlayersPower() {
        GameScene.TrapTrigger trap = (GameScene.TrapTrigger) level.built.get("trap").get(0);
        putOn(trap);
        run(0.5);
        assertTrue(trap.visible);
        assertTrue(trap.zIndex >= 1); // hits counted (HitCountCallback, 0.3 s each)
        run(0.5);
        assertTrue(!trap.visible);
        assertTrue(!trap.groundBody.isActive());
        assertEquals(0, level.player.powerLevel);
        run(0.5);
        assertEquals(124.7f, level.player.y, 2f); // down on the ground under it
    }

    void putOn(Actor a) {
        level.player.body.setTransform(a.x / 32f, (a.y + a.height / 2 + 40) / 32f, 0);
        level.player.body.setLinearVelocity(0, 0);
    }

    @Test
    public void questionBlockAndHiddenBlockBumpedFromBelowPayACoin() {
        // Placed under each block (walking there would pick up the two coins on the way).
        app.castle.MovingPlatform block = (app.castle.MovingPlatform) level.built.get("block").get(0);
        placePlayer(block.x);
        touch(MotionEvent.ACTION_DOWN, 1110, 110); // jump
        float highest = block.y;
        for (int i = 0; i < 20; i++) {
            run(0.025);
            highest = Math.max(highest, block.y);
        }
        touch(MotionEvent.ACTION_UP, 1110, 110);
        assertEquals(1, level.coins);
        assertEquals(50, level.score);
        assertEquals("x 1", level.coinsLabel.text.toString());
        assertTrue(!block.used); // it pays on every hit for 3 s (multiCoin)
        assertEquals(block.baseY + 20, highest, 1f); // the bump: 20 px up and back
        assertNotNull(find(level, app.game.entity.DualPlatform.class)); // the coin pop-up
        assertTrue(Game.Instance.coinSound.streamId != 0); // played 0.1 s after the bump (CoinTimerListener)
        run(1.5);
        assertEquals(block.baseY, block.y, 0.01f);
        jump(block.x); // 2.3 s after the first hit: another coin
        assertEquals(2, level.coins);
        assertTrue(!block.used);
        jump(block.x); // the 3 s are over: a last coin, and the block is used
        assertEquals(3, level.coins);
        assertTrue(block.used);
        jump(block.x); // a used block pays nothing more
        assertEquals(3, level.coins);
        assertEquals(150, level.score);

        ItemBlock hidden = (ItemBlock) level.built.get("hidden").get(0);
        jump(hidden.x);
        assertTrue(hidden.collected);
        assertEquals(4, level.coins);
        assertEquals(200, level.score);
        assertTrue(!block.slideBody.isActive()); // every bump ended (ResetListener)
        assertEquals(1, level.blocksHit);
        assertTrue(hidden.trapBody.isActive());
        assertTrue(level.prefs.getBoolean("hiddenFound", false));
    }

    @Test
    public void questionBlockStopsTheJumpingPlayerAndBearsItsWeight() {
        app.castle.MovingPlatform block = (app.castle.MovingPlatform) level.built.get("block").get(0);
        ItemBlock hidden = (ItemBlock) level.built.get("hidden").get(0);
        assertTrue(!hidden.visible); // unseen until bumped
        int coins = level.coins;
        placePlayer(block.x);
        touch(MotionEvent.ACTION_DOWN, 1110, 110); // jump from the ground
        float top = level.player.y;
        for (int i = 0; i < 40; i++) {
            run(0.025);
            top = Math.max(top, level.player.y);
        }
        touch(MotionEvent.ACTION_UP, 1110, 110);
        assertEquals(coins + 1, level.coins);
        assertTrue("head at " + top, top < block.baseY - block.height / 2f); // stopped under it
        putOn(block);
        run(0.5);
        assertEquals(block.baseY + block.height / 2f + 28.7f, level.player.y, 3f); // stands on it
    }

    @Test
    public void itemBlocksReleaseBalloonMushroomStarAndDiamond() {
        // Level 1's item blocks between the coin block and the hidden block, bumped from below.
        app.sprite.Balloon balloon = balloonOutOf(at("block", 1100)); // down from 800 over 2 s
        assertTrue(balloon.visible);
        assertTrue(balloon.width > 0f);
        float scale = balloon.scaleX;
        run(0.5);
        assertTrue(balloon.scaleX != scale); // pulsing

        int score = level.score;
        Actor starBlock = at("block", 1164);
        climbAndJump(starBlock); // the star rises out of the block
        assertEquals(score + 250, level.score);
        assertTrue(level.player.isInvincible); // the star run
        assertSame(Game.Instance.transitionMusic, level.music);
        run(6);

        score = level.score;
        Actor diamondBlock = at("block", 1228);
        climbAndJump(diamondBlock); // the diamond waits above the block
        assertEquals(score + 350, level.score);

        score = level.score;
        Actor mushBlock = at("block", 1400);
        jump(mushBlock.x);
        ExitTrigger mushroom = (ExitTrigger) find(level.itemLayer, ExitTrigger.class);
        assertNotNull(mushroom.body); // it came out and walks
        assertEquals(0, level.player.formIndex);
        placePlayer(mushroom.x);
        run(0.5);
        assertTrue(mushroom.fired);
        assertEquals(1, level.player.formIndex); // grown
        assertEquals(score + 100, level.score);
    }

    @Test
    public void aBigPlayersMushBlockGivesTheFlowerAndTheFireForm() {
        level.player.setState(1); // big, as after a mushroom
        run(1); // the growing is over
        int score = level.score;
        climbAndJump(at("block", 1400)); // the flower waits on the block
        assertEquals(2, level.player.formIndex);
        assertEquals(score + 100, level.score);
    }

    @Test
    public void balloonRideEndsOnTheGroundBeforeTheFlagInView() {
        app.sprite.Balloon balloon = balloonOutOf(at("block", 1100));
        // It carries off a player who gets on it (ArrivalCheck -> respawnAt) up to y 900.
        level.player.body.setTransform(balloon.x / 32f, (balloon.y + 20f) / 32f, 0);
        run(0.1);
        assertTrue(level.player.isLaunching && level.player.inputLocked);
        run(2);
        assertTrue(balloon.y > 850f);
        assertEquals(balloon.y, level.player.y, 12f); // the player with it
        run(2.5);
        // Down on the ground before the flag, in view, and on to the flag.
        assertEquals(124.7f, level.player.y, 2f);
        assertTrue(level.player.x < level.completion.x - 200f);
        assertEquals(level.player.x, Game.Instance.camera.x, 600f - level.player.width);
        touch(MotionEvent.ACTION_DOWN, 300, 150);
        run(3);
        assertTrue(level.completion.done);
    }

    @Test
    public void hiddenBlocksBalloonCarriesOffAPlayerOnceDown() {
        app.sprite.Balloon balloon = balloonOutOf(at("hidden", 5600));
        level.player.body.setTransform(balloon.x / 32f, (balloon.y + 20f) / 32f, 0);
        run(0.1);
        assertTrue(level.player.isLaunching); // BalloonTimer -> ArrivalCheckNested -> respawnAt
        run(2);
        assertTrue(balloon.y > 850f);
        assertEquals(balloon.y, level.player.y, 12f);
    }

    /** Bumps the balloon's block from below and waits until the balloon has come down over it. */
    app.sprite.Balloon balloonOutOf(Actor block) {
        jump(block.x);
        run(0.5);
        app.sprite.Balloon balloon = (app.sprite.Balloon) find(level, app.sprite.Balloon.class);
        assertEquals(block.y + 160, balloon.y, 1f);
        return balloon;
    }

    @Test
    public void theStarRunKeepsTheEnemiesFromHurtingThePlayer() {
        climbAndJump(at("block", 1164)); // the star
        assertTrue(level.player.isInvincible);
        Actor goomba = level.built.get("goomba").get(0);
        placePlayer(3850f); // the goomba wakes within 128 px and walks into the small player
        run(1);
        assertTrue(goomba.x < level.player.x); // it walked through the player
        assertTrue(level.player.isInvincible);
        assertTrue(!level.player.dead);
    }

    @Test
    public void aStarLandsOnGroundWhenItIsFixtureA() {
        // A box beside a circle is Box2D's fixture A: the "star" box is A, the round "ground" B.
        Body ground = BodyFactory.createCircleBody(level.physicsWorld, 100, 600, 16, BodyDef.BodyType.StaticBody, level.groundFixture);
        ground.setUserData("ground");
        Body star = BodyFactory.createBox(level.physicsWorld, 100, 640, 16, BodyDef.BodyType.DynamicBody, level.groundFixture);
        star.setUserData("star");
        run(0.3);
        assertFalse(ground.getFixtureList().get(0).isSensor() || star.getFixtureList().get(0).isSensor());
    }

    @Test
    public void theWarpPadRisesFromWhereItIs() {
        Actor pad = level.built.get("warp").get(0);
        float y = pad.y;
        placePlayer(pad.x + 8f); // on it, past its middle (JumpTrigger)
        assertTrue(level.player.isLaunching);
        assertEquals(y + (900f - y) * 0.05f, pad.y, 20f); // 0.1 s into its 2 s rise to 900
        for (int i = 0; i < 200 && level.player.x < level.startX - 1f; i++) {
            run(1 / 60.0);
        }
        assertEquals(level.startX, level.camera.x, 1f); // RespawnListener: the view is at the warp's end with the player
    }

    @Test
    public void brickBumpsForASmallPlayerAndBreaksForABigOne() {
        // Level 1's plain brick (one property) between the coin block and the balloon block.
        app.castle.MovingPlatform brick = (app.castle.MovingPlatform) at("block", 1050);
        jump(brick.x);
        assertTrue(brick.visible);
        assertEquals(0, level.bricksBroken);
        assertEquals(brick.baseY, brick.y, 0.01f);
        level.player.setState(1); // big
        run(0.5);
        jump(brick.x);
        assertTrue(!brick.visible);
        assertEquals(1, level.bricksBroken);
        assertEquals(10, level.score);
        assertTrue(!brick.groundBody.isActive()); // HitListener, then DeactivateListener: the player passes
        // The four debris pieces flew out of the block.
        com.badlogic.gdx.physics.box2d.Body piece = level.debrisSets.get(0)[0];
        assertTrue(piece.getPosition().y * 32f < brick.y + 200f && piece.getPosition().x * 32f < brick.x);
    }

    @Test
    public void brokenBrickLetsThePlayerJumpUpThroughItsPlace() {
        // The body a broken brick leaves above it ("enemy_obstacle") stops enemies only.
        app.castle.MovingPlatform brick = (app.castle.MovingPlatform) at("block", 1050);
        level.player.setState(1); // big: the brick breaks
        run(0.5);
        jump(brick.x);
        assertTrue(!brick.visible);
        placePlayer(brick.x);
        touch(MotionEvent.ACTION_DOWN, 1110, 110);
        float top = 0;
        for (int i = 0; i < 40; i++) {
            run(0.025);
            top = Math.max(top, level.player.y);
        }
        touch(MotionEvent.ACTION_UP, 1110, 110);
        assertTrue("rose to " + top, top > brick.y + 70f);
    }

    @Test
    public void hiddenBlocksReleaseBalloonMushroomStarAndDiamond() {
        // Level 1's hidden item blocks at 5600-5900 and the ?-block at 5400, past the enemies:
        // the player is placed under each (walking there is long), bumps it, gets on it and
        // jumps into the item above it.
        Game.Instance.coinSound = null; // not loaded (AssetLoadCallback stops at its first IOException)
        ItemBlock balloonBlock = (ItemBlock) at("hidden", 5600);
        jump(balloonBlock.x);
        assertTrue(balloonBlock.collected && balloonBlock.visible);
        app.sprite.Balloon balloon = (app.sprite.Balloon) find(level, app.sprite.Balloon.class);
        run(0.5);
        assertEquals(balloonBlock.y + 160, balloon.y, 1f); // came down from 800 over 2 s

        int score = level.score;
        ItemBlock mushBlock = (ItemBlock) at("hidden", 5700);
        climbAndJump(mushBlock); // power level 1: a mushroom stands on the block
        assertEquals(2, level.player.formIndex); // grown: power level 1 goes to form 2 (ItemBlock)
        assertEquals(score + 100, level.score);

        score = level.score;
        app.castle.MovingPlatform powerBlock = (app.castle.MovingPlatform) at("block", 5400);
        climbAndJump(powerBlock); // a big player gets the power-up (GoalTrigger) instead of a mushroom
        GoalTrigger powerUp = (GoalTrigger) find(level.itemLayer, GoalTrigger.class);
        assertTrue(powerUp.reached);
        assertEquals(score + 100, level.score);

        score = level.score;
        climbAndJump(at("hidden", 5900)); // the diamond (a TimedAction) waits above the block
        assertEquals(score + 350, level.score);

        score = level.score;
        climbAndJump(at("hidden", 5800)); // the star (a PathAction) sways above the block
        assertEquals(score + 250, level.score);
        assertTrue(level.player.isInvincible); // the star run
        assertEquals(4, level.blocksHit);
    }

    @Test
    public void afterTheTrapAHiddenMushroomWalksAndGrowsThePlayer() {
        // The trap's third touch takes the player's power (power level 0: no more jumps); the lift
        // at 6000 then raises the player into the hidden block above it, which lets out a walking
        // mushroom. The player is placed on each (walking there is long).
        putOn(level.built.get("trap").get(0));
        run(1.5);
        assertEquals(0, level.player.powerLevel);
        VerticalPlatform lift = (VerticalPlatform) at("lift", 5968);
        ItemBlock block = (ItemBlock) at("hidden", 6000);
        int score = level.score;
        putOn(lift);
        run(1);
        assertTrue(block.collected);
        run(1);
        app.game.entity.PhysicsWalker mushroom = (app.game.entity.PhysicsWalker) find(level, app.game.entity.PhysicsWalker.class);
        assertNotNull(mushroom.body); // out of the block, on its own body
        level.player.body.setTransform(mushroom.x / 32f, mushroom.y / 32f, 0);
        run(0.5);
        assertEquals(1, level.player.formIndex);
        assertEquals(score + 100, level.score);
    }

    /** The actor level 1's map built from the object of this type at map x (its left edge). */
    Actor at(String type, float x) {
        for (Actor a : level.built.get(type)) {
            if (a.x > x && a.x - x <= 48f) return a;
        }
        throw new AssertionError(type + " at " + x);
    }

    /** Bumps the (solid) block from below, gets on it, jumps into the item above it, then back to the ground. */
    void climbAndJump(Actor block) {
        jump(block.x);
        putOn(block);
        jump(block.x);
        level.player.body.setTransform(level.player.body.getPosition().x, 124.7f / 32f, 0);
    }

    /** Places the player under x, jumps (the jump half of the switch pad) and lets it land. */
    void jump(float x) {
        placePlayer(x);
        touch(MotionEvent.ACTION_DOWN, 1110, 110);
        run(0.3);
        touch(MotionEvent.ACTION_UP, 1110, 110);
        run(1.5);
    }

    static Actor find(Actor root, Class<?> type) {
        for (Actor a : new java.util.ArrayList<>(root.children)) {
            if (type.isInstance(a)) return a;
            Actor inner = find(a, type);
            if (inner != null) return inner;
        }
        return null;
    }

    void touch(int action, float x, float y) {
        GameDriver.touch(activity, action, x, y);
    }
}
