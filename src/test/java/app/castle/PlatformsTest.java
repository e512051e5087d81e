package app.castle;

import static com.oziworld.GameDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.stage.Actor;
import com.oziworld.GameDriver;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level 1's platforms and traps between x 6400 and 10000, met in the level started from the title.
 * They lie far into the level, past gaps: the player's body is placed next to each (walking there
 * is long) and the test reads what the object and the player did.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {
    GameScene level;

    @Before
    public void launch() {
        level = GameDriver.startLevel(1);
    }

    @Test
    public void zigzagLiftCarriesThePlayerUpItsLegsFromSideToSide() {
        Bouncer zigzag = (Bouncer) built("zigzag");
        place(6500, 130); // on the ground before its gap: the camera comes near and it starts up from y 50
        run(0.75);
        assertTrue(zigzag.triggered && zigzag.stage >= 1);
        putOn(zigzag); // Bouncer's own carry (SlidingPlatform: by its x change since the last frame)
        float top = 0;
        for (int i = 0; i < 40; i++) {
            run(0.05);
            top = Math.max(top, level.player.y);
            assertEquals(zigzag.x, level.player.x, (zigzag.width + level.player.width) / 2f); // still on it
        }
        assertTrue(zigzag.stage >= 4); // up its four legs, now on the way down
        assertTrue("rode up to " + top, top > 580f);
    }

    @Test
    public void liftColumnGoesDownWithThePlayerAndEachLiftComesBackOnTop() {
        List<Actor> lifts = level.built.get("lifts");
        assertEquals(5, lifts.size()); // PlatformSpawner: 250 px apart from y 50
        place(7000, 130);
        run(0.3);
        Actor lift = lifts.get(2);
        putOn(lift);
        run(0.1);
        float y0 = level.player.y;
        run(1);
        assertTrue("player at " + level.player.y, level.player.y < y0 - 150f); // down with it, 192 px/s
        assertEquals(lift.y + lift.height / 2f + 28.7f, level.player.y, 3f);
        assertTrue(lifts.get(0).y > lifts.get(4).y); // the lowest fell below -50 and went back above the last
    }

    @Test
    public void rotatingPlatformsCarryThePlayerRoundOnTheirChains() {
        GameScene.CarrierActor rotating = (GameScene.CarrierActor) built("rotating");
        float x0 = rotating.x;
        place(7600, 130);
        run(0.3);
        assertTrue(rotating.moving);
        assertTrue(rotating.x != x0); // on its eight-leg path
        putOn(rotating); // the carrier itself (parts[0]): RotatingPlatforms' own carry, by its x change since the last frame
        run(0.1);
        float carrierX = rotating.x;
        for (int i = 0; i < 20; i++) {
            run(0.05);
            assertEquals(rotating.x, level.player.x, 4f); // a frame behind (up to 2.5 px)
        }
        assertTrue("carrier moved " + (rotating.x - carrierX), Math.abs(rotating.x - carrierX) > 100f);
    }

    @Test
    public void rotatingPlatformTurningUpwardsTakesItsRiderUp() {
        GameScene.CarrierActor rotating = (GameScene.CarrierActor) built("rotating");
        place(7600, 130);
        run(0.3);
        putOn(rotating);
        for (int i = 0; i < 120 && rotating.phases[0] == 0; i++) { // up to its upper-left corner
            run(1 / 60.0);
        }
        assertTrue(level.player.body.getLinearVelocity().y > 0f); // onto the rising leg with it
    }

    @Test
    public void chainedPartRisingUpLeftCarriesItsRider() {
        GameScene.CarrierActor rotating = (GameScene.CarrierActor) built("rotating");
        place(7600, 130);
        run(0.3);
        // A chained part (a ConveyorPlatform) carries its rider by its own x change; the bottom one
        // rises up-left from its corner, the rider with it.
        Actor part = rotating.parts[3];
        putOn(part);
        run(0.1);
        float partX = part.x;
        float partY = part.y;
        for (int i = 0; i < 20; i++) {
            run(0.05);
            assertEquals(part.x, level.player.x, 1f);
            assertEquals(part.x, rotating.links[3].x1, 0.01f); // the chain follows the part
        }
        assertTrue("part moved " + (partX - part.x), partX - part.x > 80f && part.y - partY > 80f);
    }

    @Test
    public void sinkingPadSinksUnderThePlayerThenLaunchesIt() {
        ContactContext pad = (ContactContext) built("sinking");
        float rest = pad.y;
        place(pad.x + 10, pad.y + 120);
        float lowest = rest;
        float top = 0;
        for (int i = 0; i < 50; i++) {
            run(0.02);
            lowest = Math.min(lowest, pad.y);
            top = Math.max(top, level.player.y);
        }
        assertEquals(rest - 20f, lowest, 0.5f); // five sinks of 4 px (SinkCallback)
        assertTrue("launched to " + top, top > 400f); // LandingCallback: up at 60
        assertEquals(rest, pad.y, 0.5f); // back at rest 0.5 s later (ResetPositionCallback)
    }

    @Test
    public void swingingPlatformTurnsOnceTheCameraIsNear() {
        Actor swing = built("swing");
        float r0 = swing.rotation;
        place(8300, 130);
        run(1);
        assertTrue("turned " + (swing.rotation - r0), swing.rotation - r0 > 40f); // 11 degrees each 0.2 s
    }

    @Test
    public void fallingBlockRisesAndComesBackAndFadesWhenStompedOn() {
        actors.FallingBlock block = (actors.FallingBlock) built("fallblock");
        place(9350, 130);
        float high = block.y;
        for (int i = 0; i < 140; i++) { // a random delay under 0.5 s, 1.5 s, up 1 s, held 2 s, down 1 s
            run(0.05);
            high = Math.max(high, block.y);
        }
        assertEquals(block.startY + 105f, high, 1f);
        assertEquals(block.startY, block.y, 1f); // held 2 s, then back
        int score = level.score;
        place(block.x, block.y + 90);
        run(0.5);
        assertTrue(block.dead);
        assertTrue(!block.body.isActive());
        assertEquals(score + 100, level.score);
    }

    @Test
    public void fallingTrapComesDownAndSweepsAtThePlayer() {
        actors.AbstractFallingActor trap = (actors.AbstractFallingActor) built("falltrap");
        float x0 = trap.x;
        place(8800, 130);
        run(1.5);
        assertTrue(trap.triggered);
        assertTrue("trap at " + trap.y, trap.y < level.player.y); // down 10 px a frame, below the player's middle
        run(1);
        assertTrue("trap at " + trap.x, trap.x < x0 - 200f); // sweeping left, 2000 px in 4 s
        assertTrue(level.player.dead); // it ran into the small player
    }

    @Test
    public void crusherDropsRisesBackWaitsAndDropsAgainOnThePlayerUnderIt() {
        actors.Crusher crusher = (actors.Crusher) built("crusher");
        for (int i = 0; i < 120 && crusher.y != crusher.restY; i++) { // at its place
            run(0.05);
        }
        for (int i = 0; i < 30 && crusher.y == crusher.restY; i++) { // until it drops
            run(0.05);
        }
        run(0.5);
        assertEquals(crusher.bottom, crusher.y, 4f); // down in 0.5 s ("range" 8 tiles, onto the ground)
        run(1.75);
        assertEquals(crusher.bottom + 128f, crusher.y, 5f); // half way up: 256 px in 3.5 s (SequenceListener)
        run(2);
        assertEquals(crusher.restY, crusher.y, 0.01f); // back at its place, busy for 1 s (DelayedResumeListener)
        assertTrue(crusher.busy);
        place(crusher.x, 130); // under it
        run(1.5); // ResetCallback: not busy, it drops again
        assertTrue(level.player.dead); // it hit the small player (GameScene.hurtPlayer)
    }

    Actor built(String type) {
        return level.built.get(type).get(0);
    }

    void place(float x, float y) {
        level.player.body.setTransform(x / 32f, y / 32f, 0);
        level.player.body.setLinearVelocity(0, 0);
    }

    void putOn(Actor a) {
        place(a.x, a.y + a.height / 2 + 30);
    }
}
