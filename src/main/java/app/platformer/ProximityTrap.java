/*
 * Gives a trap a static ground body. On each update, when the player stands on top of it near its
 * centre, it queues a HitCountCallback with a 0.3 second delay. Each subclass must also be a
 * GameScene.TrapTrigger, or the cast in update throws a ClassCastException.
 */
package app.platformer;

import actions.DelayedAction;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import physics.BodyFactory;
import physics.PhysicsWorld;
import view.Viewport;
import app.castle.GameScene;
import graphics.Region;

public abstract class ProximityTrap extends PhysicsEntity {

    public Body groundBody;
    public boolean triggered;
    public ProximityTrap(float startX, float startY, Region region, Viewport viewport, PhysicsWorld world, FixtureDef fixtureDef) {
        super(startX, startY, region, viewport);

        hasBody = true;

        groundBody = BodyFactory.create(world, this, BodyDef.BodyType.StaticBody, fixtureDef);
        groundBody.setUserData("ground");
    }

    @Override
    public final void update(float delta) {
        super.update(delta);

        var trap = (GameScene.TrapTrigger)this;

        // The player must be above the trap's top edge and horizontally within half the player's
        // width plus 2 pixels of the trap's x. The trap must also be untriggered and interactive,
        // and the player must not be finished.
        if (trap.scene.player.isStandingOn(trap)
            && !trap.scene.player.isFinished 
            && trap.scene.player.y > trap.y + trap.height
            && Math.abs(trap.scene.player.x - trap.x) < (trap.scene.player.width / 2 + 2.0f)
            && !trap.triggered
            && trap.interactive) {
            trap.addAction(new DelayedAction(0.3f, new HitCountCallback(trap, trap.scene)));
        }
    }
}
