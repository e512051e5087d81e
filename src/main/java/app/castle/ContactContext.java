package app.castle;

import graphics.Region;
import view.Viewport;

/** The level's sinking platform: it drops a little and springs the player up when stood on. */
public class ContactContext extends GameScene.ContactContext {
    public final GameScene scene;
    /** The platform's shake, under ChargeCheck's name. */
    public final Vibrator vibrator = new Vibrator();

    public ContactContext(GameScene scene, float x, float y, Region region, Viewport viewport) {
        this.scene = scene;
        super(x, y, region, viewport);
        // Its body: solid ground to the player, moved by SinkCallback and ResetPositionCallback.
        body = physics.BodyFactory.create(scene.physicsWorld, this, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody, scene.groundFixture);
        body.setUserData("ground");
        scene.physicsWorld.addBinding(new physics.BodyBinding(this, body, true, false));
    }

    /** Plays the shake frames on the platform. */
    public final class Vibrator {
        public void vibrate(long[] frameDurations, boolean loop) {
            animate(frameDurations, loop);
        }
    }
}
