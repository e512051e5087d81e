/*
 * Drives a platform that starts at y 50 and, once it first comes into a window around the camera
 * center, zigzags upward between two x positions span apart, then zigzags back down and repeats.
 * Update tracks progress in stage 0 to 7: each time y enters a new band of span pixels, it flips
 * the horizontal velocity and snaps the body to the opposite end. At the top and bottom it
 * reverses both velocity components. It also carries the scene player sideways with the platform
 * and, on the way down, gives a player standing on it a downward push.
 */
package app.platformer;

import app.sprite.BaseActor;
import camera.Camera;
import app.castle.Bouncer;
import app.castle.GameScene;
import com.badlogic.gdx.math.Vector2;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import app.screen.Game;
import graphics.Region;
import view.Viewport;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class SlidingPlatform  extends BaseActor
{
    public  Body body;
    /**
     * Both the distance between the two ends and the height of each band; with 130 and centerY 50
     * the bands start at 180, 310, 440 and 570.
     */
    public  float span = 130;
    public  float centerX;
    public  float centerY;

    public  boolean triggered;
    public  boolean moving;
    public  Camera camera;
    public  BodyDef.BodyType bodyType;
    /**
     * 0 to 3 while rising, 4 to 7 while falling; each value only reacts to the next band, so
     * entering a band acts once.
     */
    public  int stage = 0;
    /**
     * True while rising and false while falling; the push on the player in update only happens
     * while it is false.
     */
    public  boolean loop;

    public SlidingPlatform(float x, Region region, Viewport viewport,
                            PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                            Camera camera, int level)
    {
        // The platform always starts at y 50, which is also centerY below.
        super(x,50, region, viewport);
        this.camera = camera;
        this.bodyType = bodyType;
        triggered = false;
        moving = false;
        loop = true;
        removable = false;
        currentFrame = 0;



        if (level > 0)
        {
            if (Game.Instance.settings.fixedSkin)
                currentFrame = 3;
            else
            {
                currentFrame = (level % 10 == 0) ? 4 : level /20;
            }

        }

        this.centerX = x;
        this.centerY = 50;

        this.body = BodyFactory.create(world, this, bodyType, fixtureDef);
        active=true;
        world.addBinding( new BodyBinding(this, body, true, true));
        body.setUserData("ground");
        // After this shift centerX is the left end and centerX + span the right end; with x 500
        // they are 435 and 565, and the body is placed at the left end.
        setX(this.x - span/2);
        centerX = this.x;
        body.setTransform(centerX/32f, y/32f, 0);

    }

    /**
     * Snaps only x to one end. Y keeps the current y, converted at 32 px per unit.
     */
    public final void moveToSide(boolean isLeftSide)
    {
        if (isLeftSide)
        {
            body.setTransform(centerX/32f, y/32f, 0);
        }
        else
        {
            body.setTransform((centerX + span)/32f, y/32f, 0);
        }
    }

    @Override
    public void update(float dt)
    {
        super.update(dt);

        // Fires once, when platforms are enabled and x is between 600 px before and 704 px after
        // the camera center.
        if (Game.Instance.settings.platformsActive && !triggered && x -camera.getCenterX() < 704 && x -camera.getCenterX()> -600)
        {
            triggered = true;
            body.setType(bodyType);
            if (Game.Instance.settings.fixedSkin)
                currentFrame = 3;

            moving = true;
            // Equal components move it up and right at the same rate, so rising one band also
            // covers span horizontally.
            body.setLinearVelocity(6,6);
        }

        if (moving)
        {

            // Rising: entering band 1 (180 to 310 by default) flips x velocity and snaps to the
            // right end; each later band flips again and snaps to the other end.
            if (y > centerY + span && y < centerY + span * 2 && stage == 0)
            {
                body.setLinearVelocity(-body.getLinearVelocity().x,body.getLinearVelocity().y);
                stage = 1;
                moveToSide(false);
            }
            else  if (y > centerY + span * 2 && y < centerY + span * 3 && stage == 1)
            {
                body.setLinearVelocity(-body.getLinearVelocity().x,body.getLinearVelocity().y);
                stage = 2;
                moveToSide(true);
            }
            else if (y > centerY + span * 3 && y < centerY + span * 4 && stage == 2)
            {
                body.setLinearVelocity(-body.getLinearVelocity().x,body.getLinearVelocity().y);
                stage = 3;
                moveToSide(false);
            }
            else if (y > centerY + span * 4 && y < centerY + span * 5 && stage == 3)
            {
                // Top turn in band 4 (570 to 700 by default): both components flip and loop turns
                // false for the descent.
                body.setLinearVelocity(-body.getLinearVelocity().x,-body.getLinearVelocity().y);
                loop = false;
                stage = 4;
                moveToSide(true);

            }
            //reverse
            else if (y < centerY + span * 3 && y > centerY + span * 2 && stage == 4)
            {
                // The first descending check waits for y to fall below centerY + 3*span, 440 by
                // default; each lower band then flips x and alternates ends.
                body.setLinearVelocity(-body.getLinearVelocity().x,body.getLinearVelocity().y);
                stage = 5;
                moveToSide(false);
            }
            else  if (y < centerY + span * 2 && y > centerY + span && stage == 5)
            {
                body.setLinearVelocity(-body.getLinearVelocity().x,body.getLinearVelocity().y);
                stage = 6;
                moveToSide(true);
            }
            else if (y < centerY + span * 1 && y > centerY + span * 0 && stage == 6)
            {
                body.setLinearVelocity(-body.getLinearVelocity().x,body.getLinearVelocity().y);
                stage = 7;
                moveToSide(false);
            }
            else if (y < centerY && y > centerY + span * -1 && stage == 7)
            {
                // Bottom turn once y drops below centerY: both components flip and the cycle
                // restarts at stage 0.
                body.setLinearVelocity(-body.getLinearVelocity().x,-body.getLinearVelocity().y);
                loop = true;
                stage = 0;
                moveToSide(true);
            }

        }


        // Needs the concrete class to be a Bouncer, or the cast throws ClassCastException.
        Bouncer bouncer = (Bouncer)this;
        if (bouncer.scene.player.overlaps(this))
        {
            GameScene.Player rider = bouncer.scene.player;

            if (!bouncer.scene.player.jumping)
            {
                float playerBottom = bouncer.scene.player.y - bouncer.scene.player.height / 2;
                // Same rule as for carrying: the player's bottom must be above y - height/2 -
                // 5.
                if(this.height / 2 + playerBottom + 5 > this.y) // can jump on, must within 5 pixels
                {
                    if (!bouncer.scene.player.dead)
                    {
                        // Moves the player by this.x minus bouncer.lastX and places its body to
                        // match.
                        rider.setX(this.x - bouncer.lastX + rider.x);
                        bouncer.scene.player.body.setTransform(new Vector2( rider.x / 32f, rider.y/32f), 0);
                    }
                }
            }

        }

        // During the descent, a grounded, living player on the platform gets velocity (0, -6) on a
        // frame when the platform's vertical velocity is negative. onGround then blocks repeats
        // until the player is off the platform, not grounded, or the platform is rising again.
        if (!bouncer.loop && bouncer.scene.player.overlaps(this))
        {
            if (bouncer.scene.player.grounded && !bouncer.scene.player.dead)
            {
                if (!bouncer.onGround)
                {
                    if (bouncer.body.getLinearVelocity().y < 0)
                    {
                        bouncer.scene.player.body.setLinearVelocity(new Vector2(0, -6));
                        bouncer.onGround = true;
                    };
                }
            }
            else
                bouncer.onGround = false;
        }
        else
            bouncer.onGround = false;

    }


}
