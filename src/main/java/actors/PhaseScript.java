/*
 * Sets up a TimedActor's behaviour when its timer fires. onTimer branches on owner.kind and writes
 * the owner's lives and animation key times, usually its body velocity, and, for kinds 1 to 6,
 * Game.Instance.currentSound. Kinds 1, 2 and 5 only set speed, frames and sound. Kinds 3 and 4 add
 * a step listener and a repeating timer that turn the owner toward the player, wind up and jump.
 * Kind 6 queues a pair of arcs along a fixed path, and kinds 7 and 8 call owner.configure from a
 * repeating timer. The turning, windingUp, direction and phase fields are shared between the owner
 * and these listeners, and each sound is null-checked before it is played or stopped.
 */
package actors;

import com.badlogic.gdx.math.Vector2;

import actions.ActionSequence;
import actions.ActionSystem.ActionListener;
import actions.ColorPath;
import actions.DelayedAction;
import actions.PathAction;
import actions.PathAction.PathBuilder;
import audio.SoundEffect;
import app.event.ActionEvent;
import app.screen.Game;
import listeners.StepListener;
import app.stage.ActionTarget;
import timer.TimedAction;
import timer.TimerListener;

/**
 * Keeps no state of its own, so each onTimer call for kinds 3, 4 and 6 to 8 adds further
 * listeners, timers or actions to the owner on top of any added before.
 */
public final class PhaseScript implements TimerListener {
    /**
     * The edge callbacks reach the owner's body through this field.
     */
    public final TimedActor owner;
    
    public PhaseScript(TimedActor owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimer(final TimedAction action) {
        // A kind outside 1 to 8 reaches default and leaves the owner unchanged.
        switch(this.owner.kind) {
            case 1: {
                // Lives by kind, 1 to 8: 7, 10, 8, 12, 8, 8, 8 and 10.
                this.owner.lives = 7;
                // keyTimes is stored on the owner as well as passed to animate, because the step
                // listeners of kinds 3 and 4 replay whatever keyTimes the owner holds when they
                // run.
                this.owner.keyTimes = new long[]{100, 100, 100, 100, 100};
                this.owner.animate(this.owner.keyTimes, null);
                // The negative x velocity heads toward smaller x with no vertical motion.
                this.owner.body.setLinearVelocity(new Vector2(-9.0f, 0.0f));
                
                final SoundEffect run = Game.Instance.runSound;
                // currentSound is assigned even when the sound is null, so it can end up null.
                Game.Instance.currentSound = run;
                
                if(run != null) {
                    run.rewind();
                    Game.Instance.runSound.play();
                }
                break;
            }
            // Kind 2 repeats kind 1 with 10 lives and a faster -13.
            case 2: {
                this.owner.lives = 10;
                this.owner.keyTimes = new long[]{100, 100, 100, 100, 100};
                this.owner.animate(this.owner.keyTimes, null);
                this.owner.body.setLinearVelocity(new Vector2(-13.0f, 0.0f));
                
                final SoundEffect run = Game.Instance.runSound;
                Game.Instance.currentSound = run;
                
                if(run != null) {
                    run.rewind();
                    Game.Instance.runSound.play();
                }
                break;
            }
            case 3: {
                // Kind 3 slides at -8 and then, from its repeating timer, keeps turning toward the
                // player, winding up and jumping.
                this.owner.lives = 8;
                this.owner.keyTimes = new long[]{80, 80, 80, 80};
                this.owner.animate(this.owner.keyTimes, null);
                this.owner.body.setLinearVelocity(new Vector2(-8.0f, 0.0f));
                
                final SoundEffect slide = Game.Instance.slideSound;
                Game.Instance.currentSound = slide;
                
                if(slide != null) {
                    slide.play();
                }
                // Runs every step. A nonzero vertical velocity means the owner is in the air from
                // the jump below. Otherwise it is on the ground, and unless it is turning or
                // winding up (windingUp), the turn and slide sounds and the animation are triggered
                // again.
                this.owner.addStepListener(new StepListener() {
                    @Override
                    public void step(final float deltaTime) {
                        // The test is exact: only a vertical velocity of 0.0 counts as grounded,
                        // which is what the -8 start and the 0.001 wind-up both set.
                        if(PhaseScript.this.owner.body.getLinearVelocity().y != 0.0f) {
                            if(PhaseScript.this.owner.turning) {
                                // turning is only cleared in this script, so this branch acts at
                                // most once for each time something else sets it.
                                PhaseScript.this.owner.turning = false;
                                PhaseScript.this.owner.phase = 4;
                            }
                        }
                        else {
                            if(!PhaseScript.this.owner.turning && !PhaseScript.this.owner.windingUp) {
                                // Only direction 1 turns chasing on, and nothing in this script
                                // turns it off.
                                if(PhaseScript.this.owner.direction == 1) {
                                    PhaseScript.this.owner.setChasing(true);
                                }
                                
                                // A finished player silences the turn and slide sounds, but the
                                // animation below still restarts.
                                if(!PhaseScript.this.owner.player.isFinished) {
                                    final SoundEffect turn = Game.Instance.turnSound;
                                    
                                    if(turn != null) {
                                        turn.play();
                                    }
                                    
                                    final SoundEffect slide = Game.Instance.slideSound;
                                    
                                    if(slide != null) {
                                        slide.play();
                                    }
                                }
                                
                                // Runs on each grounded step that passes the checks, restarting
                                // the animation with the owner's current keyTimes.
                                PhaseScript.this.owner.animate(PhaseScript.this.owner.keyTimes, null);
                            }
                        }
                    }
                });
                // Built with 1.5 and true. Each firing while the player is unfinished sets its
                // duration to 4.5, and that value holds from then on. Once the player has
                // finished, a firing changes nothing, not even the duration.
                this.owner.addTimer(new TimedAction(1.5f, true, new TimerListener() {
                    @Override
                    public void onTimer(final TimedAction action) {
                        if(!PhaseScript.this.owner.player.isFinished) {
                            action.duration = 4.5f;

                            // direction serves here as the sign of the horizontal motion.
                            // It is -1, heading toward smaller x, when the player's x lies left of
                            // the owner, and 1 otherwise. The velocities below are multiplied by
                            // it.
                            if(PhaseScript.this.owner.player.x < PhaseScript.this.owner.x) {
                                PhaseScript.this.owner.direction = -1;
                            }
                            else {
                                PhaseScript.this.owner.direction = 1;
                                // Only the rightward case switches chasing on here.
                                PhaseScript.this.owner.setChasing(true);
                            }

                            // With turning false, the airborne branch of the step listener leaves
                            // turning and phase alone during the coming jump.
                            PhaseScript.this.owner.turning = false;
                            // windingUp blocks the step listener's ground branch during the 0.5 s
                            // wind-up. The stomp timer clears it again.
                            PhaseScript.this.owner.windingUp = true;
                            PhaseScript.this.owner.phase = 4;
                            
                            final SoundEffect slide = Game.Instance.slideSound;
                            
                            if(slide != null) {
                                // The slide sound stops and the skid plays for the wind-up. Slide
                                // starts again when the listener's ground branch next runs with
                                // the player unfinished.
                                slide.stop();
                            }
                            
                            final SoundEffect skid = Game.Instance.skidSound;
                            
                            if(skid != null) {
                                skid.play();
                            }
                            
                            // Nearly stopped, but the x velocity keeps the facing sign, e.g.
                            // -0.001 for direction -1.
                            PhaseScript.this.owner.body.setLinearVelocity(PhaseScript.this.owner.direction * 0.001f, 0.0f);

                            // This timer, built with false, reads direction when it fires rather
                            // than now, so a change to direction within the next 0.5 also changes
                            // the jump's sign.
                            PhaseScript.this.owner.addTimer(new TimedAction(0.5f, false, new TimerListener() {
                                @Override
                                public void onTimer(final TimedAction action) {
                                    final SoundEffect stomp = Game.Instance.stompSound;
                                    
                                    if(stomp != null) {
                                        stomp.play();
                                    }
                                    // The jump: with direction -1 this is (-8, 20). The nonzero
                                    // vertical velocity sends the step listener into its airborne
                                    // branch.
                                    PhaseScript.this.owner.body.setLinearVelocity(PhaseScript.this.owner.direction * 8.0f, 20.0f);
                                    PhaseScript.this.owner.windingUp = false;
                                }
                            }));
                        }
                    }
                }));
                break;
            }
            case 4: {
                // Kind 4 repeats kind 3 with 12 lives, a 3.5 cycle and a jump of 26 instead of 20.
                this.owner.lives = 12;
                this.owner.keyTimes = new long[]{80, 80, 80, 80};
                this.owner.animate(this.owner.keyTimes, null);
                
                final SoundEffect slide = Game.Instance.slideSound;
                Game.Instance.currentSound = slide;
                
                if(slide != null) {
                    slide.play();
                }
                this.owner.body.setLinearVelocity(new Vector2(-8.0f, 0.0f));
                this.owner.addStepListener(new StepListener() {
                    @Override
                    public void step(final float deltaTime) {
                        // Same grounded test and branches as in kind 3.
                        if(PhaseScript.this.owner.body.getLinearVelocity().y != 0.0f) {
                            if(PhaseScript.this.owner.turning) {
                                PhaseScript.this.owner.turning = false;
                                PhaseScript.this.owner.phase = 4;
                            }
                        }
                        else {
                            if(!PhaseScript.this.owner.turning && !PhaseScript.this.owner.windingUp) {
                                if(PhaseScript.this.owner.direction == 1) {
                                    PhaseScript.this.owner.setChasing(true);
                                }
                                
                                if(!PhaseScript.this.owner.player.isFinished) {
                                    final SoundEffect turn = Game.Instance.turnSound;
                                    
                                    if(turn != null) {
                                        turn.play();
                                    }
                                    
                                    final SoundEffect slide = Game.Instance.slideSound;
                                    
                                    if(slide != null) {
                                        slide.play();
                                    }
                                }
                                
                                PhaseScript.this.owner.animate(PhaseScript.this.owner.keyTimes, null);
                            }
                        }
                    }
                });
                this.owner.addTimer(new TimedAction(1.5f, true, new TimerListener() {
                    @Override
                    public void onTimer(final TimedAction action) {
                        if(!PhaseScript.this.owner.player.isFinished) {
                            // 3.5 here, against 4.5 in kind 3.
                            action.duration = 3.5f;

                            if(PhaseScript.this.owner.player.x < PhaseScript.this.owner.x) {
                                PhaseScript.this.owner.direction = -1;
                            }
                            else {
                                PhaseScript.this.owner.direction = 1;
                                PhaseScript.this.owner.setChasing(true);
                            }

                            PhaseScript.this.owner.turning = false;
                            PhaseScript.this.owner.windingUp = true;
                            PhaseScript.this.owner.phase = 4;
                            
                            final SoundEffect slide = Game.Instance.slideSound;
                            
                            if(slide != null) {
                                slide.stop();
                            }
                            
                            final SoundEffect skid = Game.Instance.skidSound;
                            
                            if(skid != null) {
                                skid.play();
                            }
                            
                            PhaseScript.this.owner.body.setLinearVelocity(PhaseScript.this.owner.direction * 0.001f, 0.0f);

                            PhaseScript.this.owner.addTimer(new TimedAction(0.5f, false, new TimerListener() {
                                @Override
                                public void onTimer(final TimedAction action) {
                                    final SoundEffect stomp = Game.Instance.stompSound;
                                    
                                    if(stomp != null) {
                                        stomp.play();
                                    }
                                    // With direction 1 this is (8, 26), a higher jump than kind
                                    // 3's.
                                    PhaseScript.this.owner.body.setLinearVelocity(PhaseScript.this.owner.direction * 8.0f, 26.0f);
                                    PhaseScript.this.owner.windingUp = false;
                                }
                            }));
                        }
                    }
                }));
                break;
            }
            case 5: {
                // Kind 5 leaves the jump state alone and only changes lives, sound, animation
                // speed and x speed.
                this.owner.lives = 8;
                
                final SoundEffect hit = Game.Instance.hitSound;
                Game.Instance.currentSound = hit;
                
                if(hit != null) {
                    hit.rewind();
                    Game.Instance.hitSound.play();
                }
                // keyTimes is replaced before animate below, giving five frames of 60.
                this.owner.keyTimes = new long[]{60, 60, 60, 60, 60};
                // The current vertical velocity is kept, so an owner in mid-jump keeps rising or
                // falling while its x velocity becomes -8.
                this.owner.body.setLinearVelocity(new Vector2(-8.0f, this.owner.body.getLinearVelocity().y));
                this.owner.animate(this.owner.keyTimes, null);
                break;
            }
            case 6: {
            	// Kind 6 sets no velocity; the owner follows fixed arcs from where it stands.
            	this.owner.lives = 8;
                this.owner.keyTimes = new long[]{80, 80, 80, 80};
           
                // Only recorded as current here; the edge callbacks play the fall sound when each
                // path starts.
                Game.Instance.currentSound = Game.Instance.fallSound;
                
                // Captured once, so both arcs stay anchored to where the owner was when this ran,
                // however far it has moved since.
                final float x = this.owner.x, y = this.owner.y;
                // The 9 matches the nine add calls below.
                final PathBuilder builder = new PathBuilder(9);
                
                // From (1000, 500), the points run through (950, 400), (900, 300), (800, 200),
                // (650, 150), (500, 200), (400, 300) and (350, 400) to (300, 500). That gives a
                // curve symmetric about x - 350, where y is 350 below the start, ending 700 to the
                // left at the starting y.
                builder.add(x, y);
                builder.add(x - 50.f, y - 100.f);
                builder.add(x - 100.f, y - 200.f);
                builder.add(x - 200.f, y - 300.f);
                builder.add(x - 350.f, y - 350.f);
                builder.add(x - 500.f, y - 300.f);
                builder.add(x - 600.f, y - 200.f);
                builder.add(x - 650.f, y - 100.f);
                builder.add(x - 700.f, y);
                
                // the same arc walked backwards
                final PathBuilder reversed = new PathBuilder(builder.xs.length);
                
                // Index 8 is the last of the nine points, so the reversed arc starts at (x - 700,
                // y) and ends at the start. A different point count needs this start index changed
                // as well.
                for(int i = 8; i >= 0; --i) {
                	reversed.add(builder.xs[i], builder.ys[i]);
                }
                
                // The first delay's listener queues the outbound arc toward smaller x, ending in
                // LeftEdgeCallback; the second queues the return arc, ending in RightEdgeCallback.
                // Each is skipped once the player has finished.
                this.owner.addAction(new ActionSequence(
                	new ColorPath(
                		new DelayedAction(4.f, new ActionListener<ActionTarget>() {
                			@Override
                			public void onActionFinished(final ActionEvent e, final ActionTarget target) {
                				if(!PhaseScript.this.owner.player.isFinished) {
                					// After this arc, LeftEdgeCallback leaves x velocity +0.001,
                					// pointing back along the return arc.
                					PhaseScript.this.owner.addAction(new PathAction(builder, new LeftEdgeCallback(PhaseScript.this)));
                				}
                			}
                			
                			@Override
                			public void onActionStarted(final ActionTarget target) { }
                		}),
                		new DelayedAction(4.f, new ActionListener<ActionTarget>() {
                			@Override
                			public void onActionFinished(final ActionEvent e, final ActionTarget target) {
                				if(!PhaseScript.this.owner.player.isFinished) {
                					// RightEdgeCallback leaves -0.001 after the return, pointing
                					// outward again.
                					PhaseScript.this.owner.addAction(new PathAction(reversed, new RightEdgeCallback(PhaseScript.this)));
                				}
                			}
                			
                			@Override
                			public void onActionStarted(final ActionTarget target) { }
                		})
                	)
                ));
                this.owner.addStepListener(new StepListener() {
                	@Override
                	public void step(final float deltaTime) {
                		if(!PhaseScript.this.owner.dead) {
                    		// While the owner is alive, its x and y over 32 are copied into the
                    		// body each step, so the body follows the owner's position. Once the
                    		// owner is dead, the body is left alone.
                    		PhaseScript.this.owner.body.setTransform(PhaseScript.this.owner.x / 32.0f, PhaseScript.this.owner.y / 32.0f, 0.0f);
                		}
                	}
                });
                this.owner.animate(this.owner.keyTimes, null);
                break;
            }
            case 7:
                // Kind 7 plays two frames of 160 and sets no speed or sound.
                this.owner.keyTimes = new long[]{160, 160};
                this.owner.animate(this.owner.keyTimes, null);
                this.owner.lives = 8;
                // Each firing while the player is unfinished sets the duration to 4.0 and calls
                // owner.configure. The 1.5 the timer is built with is replaced at the first such
                // firing.
                this.owner.addTimer(new TimedAction(1.5f, true, new TimerListener() {
                    @Override
                    public void onTimer(final TimedAction action) {
                        if(!PhaseScript.this.owner.player.isFinished) {
                            action.duration = 4.0f;
                            PhaseScript.this.owner.configure();
                        }
                    }
                }));
                break;
            case 8:
                this.owner.keyTimes = new long[]{160, 160};
                this.owner.animate(this.owner.keyTimes, null);
                // Kind 8 has 10 lives and a 4.8 cycle.
                this.owner.lives = 10;
                this.owner.addTimer(new TimedAction(1.5f, true, new TimerListener() {
                    @Override
                    public void onTimer(final TimedAction action) {
                        if(!PhaseScript.this.owner.player.isFinished) {
                            action.duration = 4.8f;

                            // configure runs from onActionStarted, when the 0.8 delay begins, not
                            // when it finishes. The 3 is passed to ActionSequence as given.
                            PhaseScript.this.owner.addAction(new ActionSequence(new DelayedAction(0.8f, 
                                new ActionListener<ActionTarget>() {
                                    @Override 
                                    public void onActionFinished(final ActionEvent e, final ActionTarget target) { }
                                    
                                    @Override
                                    public void onActionStarted(final ActionTarget target) {
                                        PhaseScript.this.owner.configure();
                                    }
                            }), 3));
                        }
                    }
                }));
                break;
            default: break;
        }
    }
}
