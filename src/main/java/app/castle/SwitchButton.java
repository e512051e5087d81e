/*
 * Drives a 360 by 160 touch pad at (1020, 110) whose left and right halves work the scene's
 * barriers and player. phase remembers the last half touched, so press and move events act only
 * when a half is entered, not on every move inside it. The left half sets the barriers to 0 and 1,
 * schedules a 0.7 s raise of walkSpeed to 18 and, in form 2, launches one idle actor per press.
 * The right half sets the barriers to 1 and 0 and starts a jump. timerDone is shared by the
 * one-shot timers so the latest touch decides which pending walk-speed change still applies.
 */
package app.castle;

import actions.MoveToAction;
import app.platformer.PlayerLandingAction;
import app.platformer.ShowOverlayAction;
import app.screen.Game;
import audio.SoundEffect;
import com.badlogic.gdx.physics.box2d.Body;
import groups.Group;
import input.InputEvent;
import com.badlogic.gdx.math.Vector2;
import timer.TimedAction;
import timer.TimerListener;
import view.Viewport;
import app.sprite.Ground;

public final class SwitchButton extends Group {

    public final GameScene level;
    /**
     * Allows at most one actor launch per press. A release sets it back to true.
     */
    public boolean firstPress = true;
    public int phase = 0; // 0: none, 1: left half, 2: right half
    /**
     * Left-half entries set timerDone true, while right-half entries and releases set it false.
     * The 0.7 s timer acts only while it is true and the 3.5 s timers only while it is false, so
     * each newer touch voids the pending timers of the other kind.
     */
    public boolean timerDone = false;

    public SwitchButton(GameScene level, Viewport vp) {
        super(1020, 110, 360, 160, vp);
        this.level = level;
    }

    @Override
    public boolean onTouch(InputEvent e, float x, float y) {
        switch (e.type) {
            case InputEvent.ACTION_UP: {
                // A release resets both barriers and the phase, then schedules the 3.5 s walk-speed
                // reset.
                firstPress = true;
                phase = 0;

                level.leftBarrier.state = 0;
                level.rightBarrier.state = 0;

                updateSprite();

                // Setting it false here voids a pending 0.7 s left-half timer and arms the 3.5 s
                // one below.
                timerDone = false;

                addTimer(new TimedAction(3.5f, false, new TimerListener() {
                    @Override
                    public void onTimer(TimedAction t) {
                        // When several 3.5 s timers are pending, the first to fire sets timerDone
                        // and the others skip, and a left-half entry in the meantime makes them
                        // all skip.
                        if(!timerDone) {
                            GameScene.Player player = level.player;
                            // A walkSpeed of zero stays zero. Only nonzero values are overwritten.
                            if(player.walkSpeed != 0) {
                                player.walkSpeed = 11;
                            }

                            if(player.needsAnimate) {
                                player.animate();
                            }

                            timerDone = true;
                        }
                    }
                }));
                break;
            }

            case InputEvent.ACTION_DOWN:
            case InputEvent.ACTION_MOVE: {
                // With width 360, an x below 180 counts as the left half and 180 or more as the
                // right.
                if (x < width / 2f) {
                    // phase 1 means the left half was already entered, so further moves inside it
                    // do nothing until the touch crosses to the right or is released.
                    if(phase == 2 || phase == 0) {
                        level.leftBarrier.state = 0;
                        level.rightBarrier.state = 1;

                        updateSprite();

                        phase = 1;

                        // Voids any pending 3.5 s walk-speed reset and arms the 0.7 s timer below.
                        timerDone = true;

                        addTimer(new TimedAction(0.7f, false, new TimerListener() {
                            @Override
                            public void onTimer(TimedAction t) {
                                if(timerDone) {
                                    GameScene.Player player = level.player;
                                    // The raise to 18 applies only to a player that is not small,
                                    // and a zero walkSpeed again stays zero.
                                    if(!player.isSmall) {
                                        if (player.walkSpeed != 0) {
                                            player.walkSpeed = 18;
                                        }

                                        if (player.needsAnimate) {
                                            player.animate();
                                        }
                                    }
                                }
                            }
                        }));

                        // firstPress goes false before the search, so even when no actor is
                        // inactive, no second launch is tried until a release.
                        if (level.player.formIndex == 2 && firstPress) {
                            firstPress = false;

                            // Launches the first inactive moving actor
                            for (int i = 0; i < level.actors.size(); i++) {
                                Body body = level.actors.get(i).body;
                                if (!body.isActive()) {
                                    GameScene.Player player = level.player;

                                    // The frame change for the launch is skipped for a small
                                    // player unless its powerLevel is exactly 1.
                                    if (!player.isSmall || player.powerLevel == 1) {
                                        int last = player.currentFrame;
                                        player.needsAnimate = false;

                                        if (player.formIndex == 2)
                                            player.currentFrame = 21;
                                        else
                                            player.currentFrame = 10;

                                        // needsAnimate is cleared first, and the frame shown
                                        // before the change is handed to PlayerLandingAction,
                                        // which runs after 0.16 s.
                                        player.addTimer(new TimedAction(0.16f, false, new PlayerLandingAction(player, last)));
                                    }

                                    // Play switch sound effect
                                    SoundEffect effect = level.game.switchSound;
                                    if (effect != null) effect.play();

                                    // Activates the actor
                                    level.actors.get(i).visible = true;
                                    body.setActive(true);
                                    level.actors.get(i).setScale(0.8f, 0.8f);

                                    // Launch direction follows the way the player is facing
                                    float launch = 25;
                                    level.actors.get(i).setFlipped(false);
                                    if (level.player.facingLeft) {
                                        launch = -25;
                                        level.actors.get(i).setFlipped(true);
                                    }

                                    // Body positions are the pixel values divided by 32, so a
                                    // player facing right at x 320, y 160 places the actor at
                                    // (345/32, 160/32), about (10.78, 5).
                                    level.actors.get(i).body.setTransform((level.player.x + launch) / 32f, level.player.y / 32f, 0f);
                                    level.actors.get(i).launched = true;
                                    // The same signed 25 serves as the spawn offset, the stored
                                    // speed and the x velocity, so the actor starts ahead of the
                                    // player and moves away in the facing direction.
                                    level.actors.get(i).speed = launch;

                                    level.actors.get(i).grounded = false;
                                    level.actors.get(i).stateIndex = 0;

                                    // Sets the actor's velocity x to +- 25
                                    level.actors.get(i).body.setLinearVelocity(launch, 0);

                                    break;
                                }

                                else {
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    // If a form change blocks the entry below, phase keeps its old value, so a
                    // later move inside the right half tries the entry again.
                    if (phase == 1 || phase == 0) {
                        // The right half is ignored while the player is changing form.
                        if (!level.player.isChangingForm) {
                            level.leftBarrier.state = 1;
                            level.rightBarrier.state = 0;

                            updateSprite();

                            phase = 2;
                            // Voids a pending 0.7 s raise from the left half and arms the 3.5 s
                            // reset below.
                            timerDone = false;

                            addTimer(new TimedAction(3.5f, false, new TimerListener() {
                                @Override
                                public void onTimer(TimedAction t) {
                                    if(!timerDone) {
                                        GameScene.Player player = level.player;
                                        if(player.walkSpeed != 0) {
                                            player.walkSpeed = 11;
                                        }

                                        if(player.needsAnimate) {
                                            player.animate();
                                        }

                                        timerDone = true;
                                    }
                                }
                            }));

                            // Repeating check that keeps the jump velocity while within 163 units of the jump base
                            addTimer(new TimedAction(0.01f, true, new TimerListener() {
                                // Every right-half entry adds another of these repeating timers,
                                // and all of them stop on the first tick where jumpRising is
                                // false.
                                @Override
                                public void onTimer(TimedAction src) {
                                    GameScene.Player player = level.player;
                                    // The hold ends with jumpRising (cleared on landing), and so does this timer.
                                    if (!player.jumpRising) src.finished = true;
                                    // The player keeps an upward velocity of jumpSpeed while it
                                    // has jumpRising set, rises faster than 3 and is less than 163 above
                                    // jumpStartY. For example, with a base of 200 the hold
                                    // lasts until y reaches 363.
                                    if (!player.isSmall && !player.isChangingForm && !player.isFrozen && player.jumpRising && player.y - player.jumpStartY < 163f && player.body.getLinearVelocity().y > 3) {
                                        // Only y is replaced, and x carries over from the body's
                                        // current velocity.
                                        player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().x, player.jumpSpeed));
                                    }
                                }
                            }));

                            // A small player jumps with a fixed y velocity of 17 and no grounded
                            // or jumpCount check, so each right-half entry jumps again.
                            if (level.player.isSmall) {
                                GameScene.Player player = level.player;
                                // Spawns an effect sprite beside the player
                                float dist = player.width / 3f;
                                // With width 48 at x 300 facing left, dist is 16 and effectX is
                                // 284, and the sprite's y is player.y plus the player's height.
                                float effectX = player.facingLeft ? player.x - dist : player.x + dist;
                                Game game = Game.Instance;
                                Ground effectSprite = new Ground(effectX, player.y + player.height, game.effectRegion, game.viewport);

                                // The move added next runs for 2 s from player.y to player.y + 600
                                // and then hands the player and the sprite to ShowOverlayAction.
                                effectSprite.isEffect = true;

                                // Adds an action for the actor
                                effectSprite.addAction(new MoveToAction(2f, player.y, player.y + 600, new ShowOverlayAction(player, effectSprite)));

                                effectSprite.setScale(0.9f , 0.9f);

                                // Adds the effect to the stage
                                game.scene.attachChild(effectSprite);

                                // Set jump velocity
                                player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().x, 17));

                                // Player image update
                                player.updateFrame();

                                // Play jump sound
                                SoundEffect effect = game.jumpSound;
                                if (effect != null) effect.play();
                            }

                            else {
                                // With powerLevel 0 and jumpCount 1 the outer test fails and the
                                // else branch clears jumpRising. With powerLevel 2 and jumpCount 1
                                // the outer test passes but the inner one fails, so nothing
                                // changes and any running hold continues.
                                GameScene.Player player = level.player;
                                // A jump needs jumpCount to be exactly 0, a positive powerLevel
                                // and at least one grounded frame.
                                if (player.powerLevel >= 1 || player.jumpCount <= 0L) {
                                    if (player.jumpCount == 0L && player.powerLevel > 0 && player.groundedFrames > 0) {
                                        // Jump base position
                                        player.jumpStartY = player.y;

                                        player.isPaused = true;

                                        // Sets jump velocity
                                        player.body.setLinearVelocity(new Vector2(player.body.getLinearVelocity().x, player.jumpSpeed));

                                        // jumpCount is now nonzero, so further presses cannot
                                        // jump again until it is 0 again.
                                        player.jumpCount += 1L;

                                        // jumpRising arms the hold timers, whose 163 limit is
                                        // measured from the jumpStartY stored above.
                                        player.jumpRising = true;

                                        // Play launch sound
                                        SoundEffect effect = Game.Instance.launchSound;
                                        if (effect != null) effect.play();
                                    }
                                } else {
                                    // Clearing jumpRising also ends the 0.01 s velocity hold.
                                    player.jumpRising = false;
                                }
                            }
                        }
                    }
                }

                break;
            }
        }

        // Every event type, including ones not listed in the switch, returns true.
        return true;
    }
}
