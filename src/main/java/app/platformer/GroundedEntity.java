/*
 * Static platform entity with two Box2D bodies built from the same fixture definition, both tagged
 * "ground": a ground body and a trap body that starts inactive. activateTrap raises and enables
 * the trap body, then queues a two-step bounce of the sprite. A listener on the second move
 * re-enables the entity and sets its state when it starts, and puts the trap body back and
 * disables it when it ends. Each frame runs the base update, then the subclass hook.
 */
package app.platformer;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import actions.ActionSystem;
import actions.ColorPath;
import actions.MoveToAction;
import app.event.ActionEvent;
import app.stage.ActionTarget;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import view.Viewport;

public abstract class GroundedEntity extends PhysicsEntity {

    public Body groundBody;
    public Body trapBody;
    public float resetY;

    public GroundedEntity(
      final float x, final float y, final Region graphic,
                         final Viewport viewport, final PhysicsWorld physicsWorld,
                         final FixtureDef trapDef) {
        super(x, y, graphic, viewport);
        // Frame timings handed to animate, with no second argument.
        final long[] frameDurations = {110L, 110L, 110L, 110L, 1000L, 0L};
        this.visible = true;
        this.animate(frameDurations, null);
        this.groundBody =
                BodyFactory.create(physicsWorld, this, BodyDef.BodyType.StaticBody,
                        trapDef);
        this.groundBody.setUserData("ground");
        this.trapBody =
                BodyFactory.create(physicsWorld, this, BodyDef.BodyType.StaticBody,
                        trapDef);
        this.trapBody.setUserData("ground");
        this.trapBody.setActive(false);
        // Read from the ground body, so the trap is later restored to the ground body's height
        // rather than its own.
        this.resetY = this.groundBody.getPosition().y;
    }

    public final void activateTrap() {
        final float duration = 0.1f;
        // Captured once, so both moves are measured from where the entity stood when the trap
        // fired: y up to y+20, then back to y.
        final float startY = this.y;
        this.trapBody.setActive(true);
        final ActionSystem.ActionListener listener = new ActionSystem.ActionListener() {
            @Override
            public final void onActionFinished(ActionEvent action,
                                         Object item) {
                ((ActionTarget) item).finish();
                // Moves the trap back to resetY and disables it, so it only collides while the
                // bounce runs.
                trapBody.setTransform(trapBody.getPosition().x, resetY, 0.0F);
                trapBody.setActive(false);
            }
            @Override
            public final void onActionStarted(Object item) {
                // Start of the move re-enables the entity, activates the ground body, marks it
                // triggered and sets state 5.
                disabled = false;
                groundBody.setActive(true);
                triggered = true;
                state = 5;
            }
        };
        // Raise the trap body while the bounce runs; the listener puts it back afterwards.
        this.trapBody.setTransform(this.trapBody.getPosition().x,
                this.trapBody.getPosition().y + 0.46875F, 0.0F);
        // The listener is attached only to the downward move, so the trap is reset after that leg.
        this.addAction(new ColorPath(
                new MoveToAction(duration, startY, startY + 20.0F),
                new MoveToAction(duration, startY + 20.0F, startY, listener)));
    }

    @Override
    public final void update(final float delta) {
        super.update(delta);
        // The subclass hook runs after the base update each frame.
        this.onUpdate();
    }

    /**
     * Per-frame hook for subclasses, called from update after the base class has updated.
     */
    public abstract void onUpdate();
}
