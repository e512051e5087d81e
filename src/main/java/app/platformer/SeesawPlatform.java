/*
 * Builds a scaled platform whose body pivots on a revolute joint. The joint links it to a static
 * anchor body created for a child group at the platform's centre, and the swing is limited to 30
 * degrees either way. A visible circular strut marks the pivot. On each update, the platform
 * bounces while the player stands on it. Each subclass must also be an app.castle.Spring, or the
 * cast throws a ClassCastException.
 */
package app.platformer;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import app.sprite.BaseActor;
import app.sprite.Ground;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import view.Viewport;
import app.screen.Game;
import groups.Group;
import graphics.Region;

public abstract class SeesawPlatform extends BaseActor {
    public Body body;
    public float pivotOffset = 130;
    public SeesawPlatform(float startX, float startY, Region region, Viewport viewport, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, int difficulty) {
        super(startX, startY, region, viewport);

        // Scaling happens before the body is created.
        setScale(1.4f);

        gravityEnabled = false;
        if (difficulty > 0) {
            if (Game.Instance.settings.easyMode)
                health = 3;
            else if (difficulty % 10 == 0)
                health = 4;
            else
                health = difficulty / 20;
        }
        
        body = BodyFactory.create(world, this, bodyType, fixtureDef);
        BodyBinding binding = new BodyBinding(this, body, true, true);
        world.addBinding(binding);

        // This small untouchable group exists to own the anchor body at the platform's centre.
        Group group = new Group(width / 2, height / 2, 5, 5, viewport);
        group.touchable = false;
        attachChild(group);
        Ground strut = new Ground(width / 2, height / 2, Game.Instance.platformCircleRegion, viewport);
        attachChild(strut);
        strut.setScale(0.61f);
        strut.alpha = 0.9f;
        strut.visible = true;
        strut.touchable = true;

        BodyDef.BodyType anchorType = BodyDef.BodyType.StaticBody;
        // The anchor fixture has zero density, friction and restitution.
        FixtureDef anchorDef = new FixtureDef();
        anchorDef.density = 0;
        anchorDef.restitution = 0;
        anchorDef.friction = 0;
        anchorDef.isSensor = false;
        Body anchorBody = BodyFactory.create(world, group, anchorType, anchorDef);
        hasBody = true; body.setUserData("ground");
    
        RevoluteJointDef jointDef = new RevoluteJointDef();
        // The pivot is placed at the anchor body's world centre.
        jointDef.initialize(anchorBody, body, anchorBody.getWorldCenter());
        jointDef.enableLimit = true;
        // The limits convert to about -0.524 and 0.524 radians.
        jointDef.lowerAngle = (float)Math.toRadians(-30);
        jointDef.upperAngle = (float)Math.toRadians(30);
        world.box2dWorld.createJoint(jointDef);

        // This shifts the actor left by half of pivotOffset, which is 65 pixels, after the joint
        // has been built.
        setX(x - (pivotOffset / 2));
        body.setType(bodyType);
        if (Game.Instance.settings.easyMode) health = 3;
    }

    @Override
    public final void update(float dt) {
        super.update(dt);

        // Every subclass must also be a Spring.
        var spring = (app.castle.Spring)this;

        // bounce is called on every update while the player stands on the platform.
        if (spring.scene.player.isStandingOn(spring))
            spring.bounce();
    }
}
