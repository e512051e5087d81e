/*
 * Ends a PhysicsWalker's entry move by giving it physics. When the move action finishes, this
 * listener updates the walker's flags and builds a dynamic circle body of radius 18 at the
 * walker's current x and y. It then binds that body to the world and starts it moving right at
 * maxSpeed. Until this runs the walker's body is null, so its act loop skips all velocity
 * handling.
 */
package app.game.entity;

import actions.ActionSystem;
import app.event.ActionEvent;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import app.screen.Game;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class BodySpawnCallback implements ActionSystem.ActionListener {
    public final PhysicsWalker owner;
    public final PhysicsWorld world;
    public final FixtureDef fixture;

    public BodySpawnCallback(PhysicsWalker owner, PhysicsWorld world,
                             FixtureDef fixture) {
        super();
        this.owner = owner;
        this.world = world;
        this.fixture = fixture;
    }

    @Override
    public final void onActionFinished(ActionEvent e, Object obj) {
        PhysicsWalker walker = this.owner;
        walker.state = 3;
        Game.Instance.scene.prepare();
        // Once set, the walker's act calls onTurn on every frame.
        walker.turnPending = true;
        walker.body = BodyFactory.createCircleBody(this.world, walker.x,
                walker.y, 18.0F, BodyDef.BodyType.DynamicBody, this.fixture);
        walker.body.setFixedRotation(true);
        this.world.addBinding(new BodyBinding(walker, walker.body, true, true));
        walker.body.setActive(true);
        walker.body.setLinearVelocity(walker.maxSpeed, 0.0F);
    }

    @Override
    public final void onActionStarted(Object obj) {
        // Nothing to do here.
    }
}
