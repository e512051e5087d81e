/*
 * Builds a ring of four platforms, made up of this actor and three Sprite parts placed left, top,
 * right and bottom of a center. Each platform has its own physics body and a Link drawn to a hub
 * at the center. The part bodies stay static until the actor first comes into a window around the
 * camera center. Update then gives every body a velocity and steers each part around an
 * eight-cornered loop, snapping it to each corner and setting the next leg's velocity. Each frame
 * it also shifts the scene player standing on this actor by the actor's horizontal movement.
 */
package app.platformer;

import actions.ActionSequence;
import actions.Motion;
import app.sprite.BaseActor;
import app.sprite.Ground;
import textures.Textures;
import camera.Camera;
import app.castle.GameScene;
import app.castle.GameScene.CarrierActor;
import app.graphics.Link;
import com.badlogic.gdx.math.Vector2;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import app.stage.Actor;
import app.screen.Game;
import graphics.Region;
import view.Viewport;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class RotatingPlatforms extends BaseActor
{
    /**
     * Physics body of this actor, also kept as bodies[0]; created static and switched to bodyType
     * at the end of the constructor.
     */
    public  Body body;
    public  Player partner;
    /**
     * Index 0 is this actor and 1 to 3 are the parts above, right of and below the center; the
     * same index is used in bodies, links and phases.
     */
    public  BaseActor parts[] = new BaseActor[4];
    public  Body bodies[] = new Body[4];
    public  Link[] links = new Link[4];
    public  float centerX; // center the parts move around
    public  float centerY;
    public  float arm = 200; // distance from center to corner
    /**
     * Every leg moves by speed/3 on one axis and 2*speed/3 on the other, so 7 gives about 2.33 and
     * 4.67; it goes to setLinearVelocity unscaled, unlike positions, which are divided by 32.
     */
    public  float speed = 7;
    /**
     * Guards the start in update so it runs once; moving then turns on the per-frame corner
     * checks.
     */
    public  boolean triggered;
    public  boolean moving;
    /**
     * Leg index 0 to 7 per part; the trigger starts part i at 2*i, so the four parts are a quarter
     * loop apart.
     */
    public  int[] phases = new int[4];

    public  Camera camera;
    public  BodyDef.BodyType bodyType;

    public  RotatingPlatforms(float x, float y, int level,  Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                              Player partner, GameScene scene, Camera camera, PhysicsWorld world, Region region)
    {
        super(x, y, region, viewport);
        this.camera = camera;
        this.bodyType = bodyType;
        triggered = false;
        moving = false;
        removable = false;


        // Skin changes only for positive levels; otherwise it keeps its inherited value. Without
        // the fixed-skin setting, a multiple of 10 gives 4 and any other level gives level/20, so
        // level 30 gives 4 and level 45 gives 2.
        if (level > 0)
        {
            if (Game.Instance.settings.fixedSkin)
                currentFrame = 3;
            else
            {
                currentFrame = (level % 10 == 0) ? 4 : level /20;
            }

        }

        // The given point stays the center while this actor moves 200 px left to become the left
        // corner; with x 1000 the actor sits at 800 and the center at 1000.
        setX(this.x - 200);
        setScale(0.8f, 0.8f);


        this.centerX = x;
        this.centerY = y;


        // With this actor on the left, these offsets place parts 1 to 3 at the top, right and
        // bottom of the center.
        float offX[] = {0, arm, 0};
        float offY[] = {arm, 0, -arm};

        // Created static so the ring stays still until update triggers it.
        body =  BodyFactory.create(world, this, BodyDef.BodyType.StaticBody, fixtureDef);
        world.addBinding( new BodyBinding(this, body, true, false));

        bodies[0] = body;

        parts[0] = this;
        for (int i=0; i<3; i++)
        {
            float partX = x + offX[i];
            float partY = y + offY[i];

            Sprite part = new Sprite(this, partX, partY, region, viewport, partner);
            part.active=true;
            part.setScale(0.8f, 0.8f);
            parts[i+1] = part;

            Body partBody =  BodyFactory.create(world, part,  BodyDef.BodyType.StaticBody, fixtureDef);
            world.addBinding( new BodyBinding(part, partBody, true  , false));
            // Tagged "ground" like this actor's body below.
            partBody.setUserData("ground");


            bodies[i+1] = partBody;

            if (level > 0)
            {
                if (Game.Instance.settings.fixedSkin)
                    part.currentFrame = 3;
                else
                {
                    part.currentFrame = (level % 10 == 0) ? 4 : level /20;
                }

        }
        }


        // Only the hub gets this action; the four platforms are moved by their bodies instead.
        ActionSequence seq = new ActionSequence(new Motion(0.05f, 3f));
        Actor hub = new Ground(centerX, centerY, Game.Instance.platformCircleRegion, viewport);
        hub.addAction(seq);
        active=true;

        body.setUserData("ground");

        this.partner = partner;

        // Only this actor's body takes bodyType here; the part bodies stay static until the
        // trigger in update.
        body.setType(bodyType);
        for (int i=0; i<4; i++)
        {
            // Each link runs from a platform to the center; update resets its ends every frame
            // while moving.
            Link link = new Link(parts[i].x, parts[i].y, this.centerX, this.centerY,  5, viewport);
            link.setTexture(Textures.chain);
            scene.attachChild(link);
           // parts[0] is this actor, so only the three new parts are attached here.
           if (i != 0)
                scene.attachChild(parts[i]);

            links[i] = link;
        }

        scene.attachChild(hub);

    }

    @Override
    public void update(float dt)
    {
        super.update(dt);


        // Fires once: on the first frame when platforms are enabled and x lies between 600 px
        // before and 704 px after the camera scroll.
        if (!triggered && Game.Instance.settings.platformsActive && x-camera.getCenterX() < 704 && x-camera.getCenterX()> -600)
        {
            triggered = true;
            // Velocities for the first leg of each part: part 0 on the left gets (speed/3,
            // 2*speed/3), up and to the right, toward the top; part 1 on top gets (2*speed/3,
            // -speed/3), toward the right.
            float xSpeed[] = new float[4];
            float ySpeed[] = new float[4];
            xSpeed[0] = speed * 0.33333333f;
            xSpeed[1] = speed * 0.66666667f;
            xSpeed[2] = speed * -0.33333333f;
            xSpeed[3] = speed * -0.66666667f;

            // Each y speed is the next part's x speed, which turns the direction a quarter turn
            // from one corner to the next.
            ySpeed[0] = xSpeed[1];
            ySpeed[1] = xSpeed[2];
            ySpeed[2] = xSpeed[3];
            ySpeed[3] = xSpeed[0];

            for(int i=0; i<4; i++)
            {
                if (Game.Instance.settings.fixedSkin)
                    parts[i].currentFrame = 3;
                bodies[i].setType(this.bodyType);
                bodies[i].setLinearVelocity(xSpeed[i], ySpeed[i]);
                // Phase 2*i is the leg that leaves part i's corner: 0 from the left, 2 from the
                // top, 4 from the right, 6 from the bottom.
                phases[i] = 2 * i;
            }
            moving = true;

        }


        // The cast needs the concrete subclass to be a GameScene.CarrierActor, or it throws
        // ClassCastException; this carry runs whether or not the ring is moving.
        CarrierActor carrier = (CarrierActor) this;
        if (carrier.scene.player.overlaps(this))
        {
            // This is the same object as scene.player, not a copy, so setX moves the player
            // itself.
            GameScene.Player rider = carrier.scene.player;

            if (!carrier.scene.player.jumping)
        {
            float playerBottom = carrier.scene.player.y - carrier.scene.player.height / 2;
            // Rearranged, the player's bottom must be above y - height/2 - 5. With y 300 and
            // height 40, that means above 275.
            if(this.height / 2 + playerBottom + 5 > this.y) // can jump on, must within 5 pixels
            {
                if (!carrier.scene.player.dead)
                {
                    // Adds this frame's change, this.x minus carrier.previousX, to the player's x:
                    // an actor at 812 with previousX 810 moves a player at 820 to 822. The body is
                    // then set to the same point in body units.
                    rider.setX(this.x - carrier.previousX + rider.x);
                    carrier.scene.player.body.setTransform(new Vector2( rider.x / 32f, rider.y/32f), 0);
                }
            }
        }

        }


        if (moving)
        {

            // each part runs an eight-cornered loop around the center; phases[i] is the leg it is on
            for(int i =0; i<4; i++)
            {
                // Link ends are set before any snap below, so they use this frame's positions.
                links[i].setEnds(parts[i].x, parts[i].y, this.centerX, this.centerY);

                // Each branch ends one leg once the part has passed the leg's end corner on both
                // axes while on that phase. The body is snapped onto the corner so one frame's
                // overshoot does not build up over laps, then gets the next leg's velocity. The
                // else-if chain changes at most one leg per part per frame.
                if (parts[i].y > this.centerY + arm && parts[i].x > this.centerX && phases[i] == 1)
                {
                    bodies[i].setTransform(this.centerX /32f,(centerY + arm) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * 0.66666667f, speed * -0.33333333f);

                    // A grounded, living partner on this part gets its vertical velocity set to
                    // the new leg's vertical speed, keeping its horizontal speed, so it moves
                    // vertically with the part from the corner on.
                    if (partner.overlaps(this.parts[i]))
                    {
                        if (partner.grounded && !partner.dead) {
                            partner.body.setLinearVelocity(new Vector2(partner.body.getLinearVelocity().x,speed * -0.33333333f ));
                        }
                    }
                    phases[i] = 2;
                }

                else if (parts[i].y < this.centerY && parts[i].x > this.centerX + arm && phases[i] == 3)
                {
                    bodies[i].setTransform((this.centerX + arm) /32f,(centerY) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * -0.33333333f, speed * -0.66666667f);
                    if (partner.overlaps(this.parts[i]))
                    {
                        if (partner.grounded && !partner.dead) {
                            partner.body.setLinearVelocity(new Vector2(partner.body.getLinearVelocity().x,speed * -0.66666667f )); }
                    }
                    phases[i] = 4;
                }
                else if (parts[i].y < this.centerY - arm && parts[i].x < this.centerX && phases[i] == 5)
                {
                    bodies[i].setTransform(this.centerX /32f,(centerY - arm) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * -0.66666667f, speed * 0.33333333f);
                    // The legs ending at the bottom and left corners leave the partner's velocity
                    // as it is.
                    phases[i] = 6;
                }
                else if (parts[i].y > this.centerY && parts[i].x < this.centerX - arm && phases[i] == 7)
                {
                    bodies[i].setTransform((this.centerX - arm) /32f,(centerY) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * 0.33333333f, speed * 0.66666667f);
                    phases[i] = 0;
                }

                else if (parts[i].y > this.centerY + arm * 0.66666667f && parts[i].x > this.centerX - arm * 0.66666667f && phases[i] == 0)
                {
                    // Diagonal corners sit at 2/3 arm on both axes, about 133 px for arm 200;
                    // phase 0 ends here, up and to the left of the center, after rising from the
                    // left corner.
                    bodies[i].setTransform((this.centerX - arm * 0.66666667f) /32f,(centerY + arm * 0.66666667f) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * 0.66666667f, speed * 0.33333333f);

                    if (partner.overlaps(this.parts[i]))
                    {
                        if (partner.grounded && !partner.dead) {
                            partner.body.setLinearVelocity(new Vector2(partner.body.getLinearVelocity().x,speed * 0.33333333f )); }
                    }
                    phases[i] = 1;
                }
                else if (parts[i].y < this.centerY + arm * 0.66666667f && parts[i].x > this.centerX + arm * 0.66666667f && phases[i] == 2)
                {
                    bodies[i].setTransform((this.centerX + arm * 0.66666667f) /32f,(centerY + arm * 0.66666667f) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * 0.33333333f, speed * -0.66666667f);
                    if (partner.overlaps(this.parts[i]))
                    {
                        if (partner.grounded && !partner.dead) {
                            partner.body.setLinearVelocity(new Vector2(partner.body.getLinearVelocity().x,speed * -0.66666667f ));
                        }
                    }
                    phases[i] = 3;
                }

                else if (parts[i].y < this.centerY - arm * 0.66666667f && parts[i].x < this.centerX + arm * 0.66666667f && phases[i] == 4)
                {
                    bodies[i].setTransform((this.centerX + arm * 0.66666667f) /32f,(centerY - arm * 0.66666667f) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * -0.66666667f, speed * -0.33333333f);
                    if (partner.overlaps(this.parts[i]))
                    {
                        if (partner.grounded && !partner.dead) {
                            partner.body.setLinearVelocity(new Vector2(partner.body.getLinearVelocity().x,speed * -0.33333333f ));
                        }
                    }
                    phases[i] = 5;
                }

                else if (parts[i].y > this.centerY - arm * 0.66666667f && parts[i].x < this.centerX - arm * 0.66666667f && phases[i] == 6)
                {
                    bodies[i].setTransform((this.centerX - arm * 0.66666667f) /32f,(centerY - arm * 0.66666667f) / 32f, 0);
                    bodies[i].setLinearVelocity(speed * -0.33333333f, speed * 0.66666667f);
                    phases[i] = 7;
                }
            }

        }

    }



}
