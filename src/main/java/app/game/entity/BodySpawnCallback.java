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
    public final void onEvent(ActionEvent e, Object obj) {
        PhysicsWalker target1 = this.owner;
        target1.state = 3;
        Game.Instance.scene.prepare();
        // Nothing shown clears turnPending, so from here on act calls onTurn every frame.
        target1.turnPending = true;
        target1.body = BodyFactory.createCircleBody(this.world, target1.x,
                target1.y, 18.0F, BodyDef.BodyType.DynamicBody, this.fixture);
        // Fixed rotation keeps the walker upright when it hits things.
        target1.body.setFixedRotation(true);
        this.world.add(new BodyBinding(target1, target1.body, true, true));
        target1.body.setActive(true);
        // Activated first, then launched rightward at full speed.
        target1.body.setLinearVelocity(target1.maxSpeed, 0.0F);
    }

    @Override
    public final void onReset(Object obj) {
        // Nothing to do here.
    }
}
