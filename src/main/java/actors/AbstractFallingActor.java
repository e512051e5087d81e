/*
 * Runs an enemy on a static box body that lowers its y by 10 each step until it drops under the
 * player's y, then fires a one-time delayed PositionMove with a fall sound. startMoving builds the
 * chain: a 0.5 second timer installs a step listener, and the listener arms a second 0.5 second
 * timer at most once, guarded by the shared triggered flag and the inherited dead flag. Pixel x
 * and y lead; the body is set to x and y divided by 32 wherever they change.
 */
package actors;

import camera.Camera;
import app.event.ActionEvent;
import app.screen.Game;
import actions.ActionSystem;
import actions.PositionMove;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import app.castle.GameScene;
import timer.TimedAction;
import timer.TimerListener;
import listeners.StepListener;
import view.Viewport;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class AbstractFallingActor extends EnemyBase
{
    /**
     * Set on the first step the trigger test passes and never cleared here; it ends the 10-unit
     * descent and keeps the delayed move from being scheduled twice.
     */
    public boolean triggered = false;
    public GameScene game;

    public AbstractFallingActor(final float p_x, final float p_y, final Viewport p_viewport, final BodyDef.BodyType p_type, final FixtureDef p_fixtureDef, final GameScene p_scene, final Camera p_camera, final PhysicsWorld p_physicsWorld, final Region p_region) {
        super(p_x, p_y, p_region, p_viewport, 1, p_physicsWorld, p_type, p_fixtureDef, p_camera);
        game = p_scene;
    }

    @Override
    public final void createBody(final PhysicsWorld physicsWorld, final FixtureDef fdef) {
        // The size passed is 0.35 of the full width, for example 32 * 3.5 / 5 = 22.4 for a sprite
        // 64 wide.
        final float halfWidth = width / 2.0f;
        body = BodyFactory.createBox(physicsWorld, x, y, halfWidth * 3.5f / 5.0f, BodyDef.BodyType.StaticBody, fdef);
        physicsWorld.addBinding(new BodyBinding(this, body, true, true));
    }

    @Override
    public final void startMoving() {
        this.animate(new long[] { 120L, 120L, 120L, 120L, 120L, 120L, 0L }, null);
        if (!dead) {
            addTimer(new TimedAction(0.5f, false, new TimerListener() {
                @Override
                public void onTimer(final TimedAction action) {
                    AbstractFallingActor.this.addStepListener(new StepListener() {
                        @Override
                        public void step(final float dt) {
                            // Before the trigger each step subtracts 10 from y. Starting at y 500
                            // with the player at y 300, y is 290 after 21 steps and the test below
                            // can pass.
                            if (!AbstractFallingActor.this.triggered) {
                                AbstractFallingActor.this.setY(AbstractFallingActor.this.y - 10.0f);
                            }
                            // Runs every step, triggered or not, so the body keeps following the
                            // drawn position at the 32-to-1 scale.
                            body.setTransform(x / 32.0f, y / 32.0f, 0.0f);
                            // drop once the player is above and not moving down
                            if (AbstractFallingActor.this.y < AbstractFallingActor.this.game.player.y && AbstractFallingActor.this.game.player.body.getLinearVelocity().y >= 0.0f && !AbstractFallingActor.this.triggered) {
                                // triggered is set below even when dead, so a dead actor skips the
                                // move and never checks again.
                                if (!dead) {
                                    addTimer(new TimedAction(0.5f, false, new TimerListener() {
                                        @Override
                                        public void onTimer(final TimedAction action) {
                                            // Checked again because the actor may have died during
                                            // the half-second wait.
                                            if (!dead) {
                                                addAction(new PositionMove(4.0f, AbstractFallingActor.this.x, AbstractFallingActor.this.x - 2000.0f, new ActionSystem.ActionListener() {
                                                    @Override
                                                    public void onActionFinished(final ActionEvent event, final Object target) {
                                                        body.setTransform(x / 32.0f, y / 32.0f, 0.0f);
                                                    }
                                                    @Override
                                                    public void onActionStarted(final Object target) {
                                                        if (Game.Instance.fallSound != null) {
                                                            Game.Instance.fallSound.play();
                                                        }
                                                    }
                                                }));
                                            }
                                        }
                                    }));
                                }
                                AbstractFallingActor.this.triggered = true;
                            }
                        }
                    });
                }
            }));
        }
    }

    @Override
    public final void updateFrame(float dt) {
        super.updateFrame(dt);
        // Keeps the body on the sprite after each superclass frame update.
        body.setTransform(x / 32.0f, y / 32.0f, 0.0f);
    }

    @Override
    public final void updateState() {
        super.updateState();
        this.tickLife();
        // Every fixture becomes a sensor, which in Box2D reports contacts without blocking other
        // bodies. The switch to dynamic then lets velocity and forces move it.
        for (int i = 0; i < body.getFixtureList().size; ++i) {
            body.getFixtureList().get(i).setSensor(true);
        }
        body.setType(BodyDef.BodyType.DynamicBody);
        if (this.launchDir != 0) {
            this.launch(this.launchDir);
        }
        else {
            this.retreat();
        }
    }
}
