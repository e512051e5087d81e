/*
 * Holds a ground-tagged physics body bound to this actor. Once the game is running and the camera
 * centre enters a fixed horizontal window, it switches the body to the requested type. It then
 * gives the body a constant downward velocity. After that single trigger, this class does not
 * change the body's motion again.
 */
package app.platformer;

import camera.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.sprite.BaseActor;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import view.Viewport;
import app.screen.Game;
import graphics.Region;

/**
 * Sits idle until the camera is near, then moves down at a constant speed.
 */
public abstract class KinematicPlatform extends BaseActor { public Body body; public BodyDef.BodyType bodyType; public boolean triggered; public Camera camera;

    public KinematicPlatform(float startX, float startY, Region region, Viewport viewport, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Camera camera) {
        super(startX, startY, region, viewport);
        this.camera = camera;
        this.bodyType = bodyType;
        triggered = false;
        gravityEnabled = false;
        // Health starts at 0 here, and only easy mode raises it, when the trigger fires.
        health = 0;
        body = BodyFactory.create(world, this, bodyType, fixtureDef);
        hasBody = true;
        BodyBinding binding = new BodyBinding(this, body, true, true);
        world.addBinding(binding);
        body.setUserData("ground");
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        Game game = Game.Instance;
        // The window is the same as FallingBlock's: x minus the camera centre must lie strictly
        // between -600 and 704 pixels.
        if(game.settings.running && !triggered && x - camera.getCenterX() < 704.0F && x - camera.getCenterX() > -600) {
            triggered = true; this.body.setType(bodyType);
            if(Game.Instance.settings.easyMode) health = 3;
            // The velocity is in body units per second, and negative y moves the body down.
            body.setLinearVelocity(new Vector2(0, -6));
        }
    }


}
