package physics;

import app.stage.Actor;

import com.badlogic.gdx.physics.box2d.Body;

/** Copies a body's position (pixels, as the actor's centre) and angle (degrees) onto an actor after each physics step. */
public class BodyBinding {
    public final Actor actor;
    public final Body body;
    public boolean updatePosition;
    public boolean updateRotation;

    public BodyBinding(Actor actor, Body body, boolean updatePosition, boolean updateRotation) {
        this.actor = actor;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    public void update(float dt) {
        if (updatePosition) {
            actor.x = body.getPosition().x * PhysicsWorld.PIXELS_PER_METRE;
            actor.y = body.getPosition().y * PhysicsWorld.PIXELS_PER_METRE;
        }
        if (updateRotation) {
            actor.rotation = (float) Math.toDegrees(body.getAngle());
        }
    }
}
