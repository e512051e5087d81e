/*
 * Base for physics-backed enemies. Each frame, updateFrame wakes the body when the camera or
 * player comes near. It then keeps the enemy moving at no less than targetSpeed, turns it round
 * when blocked and despawns it when far from the player. After death it lets the enemy fall with a
 * one-time half-turn. Subclasses supply the body shape, the first move and onBehave, which runs on
 * every activated frame. Hits come in through updateState, tickLife, launch and retreat: launch
 * knocks the enemy off as a sensor for 100 points, while retreat fades it out and marks it
 * removed.
 */
package actors;

import actions.ActionSystem.ActionListener;
import actions.FadeOutAction;
import camera.Camera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.screen.Game;
import app.event.ActionEvent;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import app.castle.GameScene;
import app.stage.ActionTarget;
import physics.PhysicsWorld;
import graphics.Region;
import app.sprite.BaseActor;
import timer.TimedAction;
import timer.TimerListener;
import game.screen.SaveHolder;
import view.Viewport;

public abstract class EnemyBase extends BaseActor {

    public EnemyBase(float startX, float startY, Region region, Viewport viewport, int lives, PhysicsWorld world,
            BodyType bodyType, FixtureDef fixtureDef, Camera cam) {
        super(startX, startY, region, viewport);
        this.scene = Game.Instance.scene;
        this.lives = lives;
        this.camera = cam;
        this.bodyType = bodyType;
        this.activated = false;
        this.dead = false;
        this.paused = false;
        launchDir = 0;
        startsFlipped = false;
        sliding = false;
        spinCount = 0;
        slideVelocity = -19f;
        needsRotation = false;
        rotationAngle = MathUtils.PI;
        stuck = false;
        hasHitWall = false;
        chasing = false;
        this.activationRange = 704f;
        canLaunch=true;
        playSound=true;
        // createBody runs inside this super constructor, so a subclass's field initializers and
        // constructor body have not run yet when its createBody executes.
        createBody(world, fixtureDef);
        this.solid = true;
        if (body != null) {
            body.setUserData(new SaveHolder(this));
            // The body stays inactive until updateFrame activates it, so an enemy out of range
            // takes no part in the simulation.
            body.setActive(false);
            body.setFixedRotation(true);

        }
        // lastY holds the previous frame's y, for the rise check in updateFrame.
        lastY=y;
    }
    
    public BodyType bodyType;
    public Camera camera;
    public GameScene scene;
    /**
     * Set once, when the enemy comes in range; from then on every frame runs the movement or death
     * logic and onBehave.
     */
    public boolean activated;
    public int lives;
    public boolean dead;
    /**
     * While set on a live enemy, movement logic is skipped but onBehave still runs.
     */
    public boolean paused;
    /**
     * A nonzero value silences the idle sound in updateState; FlipEnemy also uses it as the launch
     * direction.
     */
    public int launchDir;
    /**
     * Minimum horizontal speed: updateFrame raises the x velocity to it in the facing direction,
     * and zero also disables the turnaround when blocked.
     */
    public float targetSpeed;
    /**
     * Last nonzero x velocity seen at frame end, so a blocked enemy can still tell which way it
     * was moving.
     */
    public float lastSpeed;
    /**
     * Static, so one value is shared by every enemy, and each construction resets it to -19.
     */
    public static float slideVelocity;
    public float lastY;
    public boolean startsFlipped;
    public boolean sliding;
    public int spinCount;
    public boolean needsRotation;
    public float rotationAngle;
    public Body body;
    /**
     * While set, the rise check in updateFrame does not launch the enemy.
     */
    public boolean stuck;
    public boolean hasHitWall;
    /**
     * When set, activation depends on distance to the player (128 px) instead of the camera
     * window.
     */
    public boolean chasing;
    public float activationRange;
    /**
     * When false, launch falls through to updateState and the idle sound is not played.
     */
    public boolean canLaunch;
    public boolean playSound;

    public void setChasing(boolean chasing) {
        this.chasing = chasing;
    }

    public abstract void createBody(PhysicsWorld world, FixtureDef fixtureDef);

    public abstract void startMoving();

    public final void retreat() {
        body.setLinearVelocity(0f, 0f);
        animating = false;
        // Freezes on the last tile as a static pose.
        currentFrame = getTileCount() - 1;
        // The first fixture's filter object is edited and then applied to every fixture, so all
        // fixtures end with the same mask and category.
        Filter filter = body.getFixtureList().get(0).getFilterData();
        filter.maskBits = (short) 0x008B;
        filter.categoryBits = (short) 0x0200;
        for (int i = 0; i < body.getFixtureList().size; i++)
            body.getFixtureList().get(i).setFilterData(filter);
        TimerListener t = new TimerListener() {

            public final void onTimer(TimedAction t) {
                addAction(new FadeOutAction(1f, new ActionListener<ActionTarget>() {
                    public final void onActionStarted(ActionTarget t) {
                    }

                    public final void onActionFinished(ActionEvent e, ActionTarget t) {
                        body.setActive(false);
                        alive = false;
                        removed = true;
                    }

                }));
            }

        };
        // Removal comes 3 s after retreat, a 2 s timer followed by a 1 s fade; only after the fade
        // is the body deactivated and removed set.
        addTimer(new TimedAction(2f, false, t));
    }

    /**
     * Turns the body dynamic and makes every fixture a sensor, then applies an impulse and awards
     * 100 points. It does not touch enemiesKilled; FlipEnemy and PatrolEnemy call tickLife first.
     */
    public void launch(int dir) {
        // With canLaunch false nothing below runs and the call falls through to updateState, so
        // for such enemies a launch becomes an ordinary hit.
        if(canLaunch){
        if(!isOutOfView(camera)&&Game.Instance.launchSound!=null)
            Game.Instance.launchSound.play();
        needsRotation = true;
        lives = 0;
        dead = true;
        // Activating the body and making it dynamic lets a static or inactive body move under the
        // impulse.
        body.setActive(true);
        body.setType(BodyType.DynamicBody);
        body.setLinearVelocity(0f, 0f);
        // Clearing timers and actions cancels pending work, such as a retreat fade or FlipEnemy's
        // 4 s recovery.
        clearActions();
        clearTimers();
        animating=false;
        if (startsFlipped)
            currentFrame = getTileCount() - 1;
        else
            currentFrame = 0;
        // Sensors let the falling body pass through everything instead of colliding.
        for (int i = 0; i < body.getFixtureList().size; i++)
            body.getFixtureList().get(i).setSensor(true);
        // A positive dir knocks it up and to x -4; anything else, including updateFrame's -1,
        // knocks it up and to x +4.
        if (dir > 0)
            body.applyLinearImpulse(new Vector2(-4f, 10f), body.getWorldCenter(), true);
        else
            body.applyLinearImpulse(new Vector2(4f, 10f), body.getWorldCenter(), true);
        Game.Instance.scene.addScore(100);
        }else updateState();
    }

    public abstract void onBehave();

    public void updateState() {
        // Plays the idle sound only when launchDir is 0, playSound and canLaunch are set and the
        // sound is loaded; subclasses call this first.
        if (launchDir == 0)
            if(playSound&&canLaunch)
            if( Game.Instance.idleSound!=null)
                Game.Instance.idleSound.play();
    }

    /**
     * Hook run at the end of every updateFrame, before lastY is updated; empty here.
     */
    public void postUpdate() {
    }

    /**
     * Removes at most one life per call. enemiesKilled and dead change only on the call that reaches
     * zero; at zero the call does nothing.
     */
    public final void tickLife() {
        if (lives > 0) {
            lives--;
            if (lives <= 0) {
                scene.enemiesKilled++;
                dead = true;
            }
        }
    }

    @Override
    public void updateFrame(float dt) {
        super.updateFrame(dt);
        if (!chasing) {
            // The window runs from 600 px left to 704 px right of the camera centre, both strict:
            // with the centre at 1000, x from 401 to 1703 activates.
            if (!activated && (this.x - camera.getCenterX()) < activationRange
                    && (this.x - camera.getCenterX()) > -600) {
                activated = true;
                // Switches from the type createBody used to the stored bodyType before startMoving
                // runs.
                body.setType(bodyType);
                body.setActive(true);
                startMoving();
            } else if (activated) {
                if (!paused && !dead) {
                    // While sliding, it is removed beyond 1300 px from the player on either side;
                    // not sliding, only when more than 1300 px left of the player.
                    if (Math.abs(x - Game.Instance.scene.player.x) > 1300 && sliding) {
                        dead = true;
                        body.setLinearVelocity(0f, 0f);
                        animating = false;
                        alive = false;
                        removed = true;
                        body.setActive(false);
                    } else if (!sliding && x - Game.Instance.scene.player.x < -1300) {
                        dead = true;
                        body.setLinearVelocity(0f, 0f);
                        animating = false;
                        alive = false;
                        removed = true;
                        body.setActive(false);
                    } else {
                        // Taken as blocked when x velocity is exactly 0 after moving, and then
                        // sent the other way at targetSpeed: targetSpeed 4 and lastSpeed -3 give
                        // -4 * -3 / 3 = +4.
                        if (targetSpeed != 0f && body.getLinearVelocity().x == 0 && lastSpeed != 0) {
                            if (sliding && !isOutOfView(camera)&&Game.Instance.walkSound!=null)
                                Game.Instance.walkSound.play();
                            body.setLinearVelocity(-targetSpeed * lastSpeed / Math.abs(lastSpeed),
                                    body.getLinearVelocity().y);
                        }
                        // Only dynamic bodies: a rise of more than 2 px since last frame while
                        // vertical velocity is not upward launches the enemy with dir -1.
                        if (body.getType() != BodyType.KinematicBody && body.getType() != BodyType.StaticBody)
                            if (this.y > lastY + 2 && body.getLinearVelocity().y <= 0 && !stuck)
                                launch(-1);
                        // Facing follows the sign of the x velocity; zero counts as not flipped.
                        if (body.getLinearVelocity().x > 0) {
                            setFlipped(true);
                        } else {
                            setFlipped(false);
                        }
                        // These clamps set a minimum speed, not a maximum: with targetSpeed 4, an
                        // unflipped x velocity of -2 becomes -4 while -6 is kept.
                        if (!flipped && body.getLinearVelocity().x > -targetSpeed)
                            body.setLinearVelocity(-targetSpeed, body.getLinearVelocity().y);
                        if (flipped && body.getLinearVelocity().x < targetSpeed)
                            body.setLinearVelocity(targetSpeed, body.getLinearVelocity().y);
                        // Downward speed grows 10% per frame while it slides: -2, -2.2, -2.42.
                        if (sliding && body.getLinearVelocity().y < 0)
                            body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
                    }

                } else if (dead) {
                    // rotationAngle is PI, so a launch gives one half-turn on the next frame, and
                    // fixed rotation keeps it there.
                    if (this.needsRotation) {
                        body.setTransform(body.getPosition(), rotationAngle);
                        this.needsRotation = false;
                    }

                    // Once dead, fall speed grows 10% per frame, as when sliding.
                    if (body.getLinearVelocity().y < 0)
                        body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
                }
                // onBehave runs on every activated frame, paused or dead included.
                onBehave();
            }

        } else {
            // Chasing enemies wait until they are within 128 px of the player horizontally, and a
            // dead one is never activated.
            if (!dead && !activated && Math.abs(x - Game.Instance.scene.player.x) < 128f) {
                activated = true;
                body.setType(bodyType);
                body.setActive(true);
                startMoving();
            } else if (activated) {
                // Same despawn, movement and death handling as the camera-activated branch above.
                if (!paused && !dead) {
                    if (Math.abs(x - Game.Instance.scene.player.x) > 1300 && sliding) {
                        dead = true;
                        body.setLinearVelocity(0f, 0f);
                        animating = false;
                        alive = false;
                        removed = true;
                        body.setActive(false);
                    } else if (!sliding && x - Game.Instance.scene.player.x < -1300) {
                        dead = true;

                        body.setLinearVelocity(0f, 0f);
                        animating = false;
                        alive = false;
                        removed = true;
                        body.setActive(false);
                    } else {
                        if (targetSpeed != 0f && body.getLinearVelocity().x == 0 && lastSpeed != 0) {
                            if (sliding && !isOutOfView(camera)&&Game.Instance.walkSound!=null)
                                Game.Instance.walkSound.play();
                            body.setLinearVelocity(-targetSpeed * lastSpeed / Math.abs(lastSpeed),
                                    body.getLinearVelocity().y);
                        }
                        if (body.getType() != BodyType.KinematicBody && body.getType() != BodyType.StaticBody)
                        if (this.y > lastY + 2 && body.getLinearVelocity().y <= 0 && !stuck)
                            launch(-1);
                        if (body.getLinearVelocity().x > 0) {
                            setFlipped(true);
                        } else {
                            setFlipped(false);
                        }
                        if (!flipped && body.getLinearVelocity().x > -targetSpeed)
                            body.setLinearVelocity(-targetSpeed, body.getLinearVelocity().y);
                        if (flipped && body.getLinearVelocity().x < targetSpeed)
                            body.setLinearVelocity(targetSpeed, body.getLinearVelocity().y);
                        if (sliding && body.getLinearVelocity().y < 0)
                            body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
                    }

                } else if (dead) {
                    if (this.needsRotation) {
                        body.setTransform(body.getPosition(), rotationAngle);
                        this.needsRotation = false;
                    }

                    if (body.getLinearVelocity().y < 0)
                        body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
                }
                onBehave();
            }

        }
        // Zero x velocity is not stored, so lastSpeed keeps the last direction of travel for the
        // turnaround.
        if (body != null && body.getLinearVelocity().x != 0)

            lastSpeed = body.getLinearVelocity().x;
        postUpdate();
         lastY=y;
    }
}
