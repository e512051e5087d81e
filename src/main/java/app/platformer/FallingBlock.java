/*
 * Keeps a physics block idle until the camera centre comes within a fixed horizontal window of it.
 * It then launches the block once, up or right, at a random speed, and attaches a PlatformMover.
 * The constructor creates the body, binds it to the actor and tags it as ground. update runs the
 * trigger check and then calls the subclass's updateState on every frame, whether or not the block
 * has launched.
 */
package app.platformer;

import camera.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.sprite.BaseActor;
import java.util.Random;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import view.Viewport;
import app.screen.Game;
import graphics.Region;

/**
 * Holds its body still until the camera comes within range, then launches once in
 * launchDirection and attaches a PlatformMover.
 */
public abstract class FallingBlock extends BaseActor {
    public BodyDef.BodyType bodyType;
    public Camera camera;
    public Body body; public Player linkedActor; public int phase; public float startX, startY; public boolean triggered;
    public int launchDirection;
    public float launchSpeed;
    public float rangePx;

    // launchDirection: 0=right, 1=up
    public FallingBlock(float startX, float startY, Region region, Viewport viewport, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Camera camera, int launchDir, Player linked, float rangeTiles, int difficulty) {
        super(startX, startY, region, viewport);
        launchDirection = launchDir;
        this.camera = camera;
        this.bodyType = bodyType;
        // When difficulty is 0 or less, health keeps its inherited value. Otherwise easy mode
        // gives 3, a multiple of 10 gives 4, and anything else gives difficulty / 20 in integer
        // division, so 45 gives 2 and 15 gives 0.
        if(difficulty > 0) {
            if(Game.Instance.settings.easyMode)
                health = 3;
            else if (difficulty % 10 == 0)
                health = 4;
            else
                health = difficulty / 20;
        }
        triggered = false;
        phase = 1;
        gravityEnabled = false;
        this.startX = startX; this.startY = startY;
        // The body is created first and then bound to this actor, so the binding can link the two.
        body = BodyFactory.create(world, this, bodyType, fixtureDef);
        hasBody = true;
        BodyBinding binding = new BodyBinding(this, body, true, true);
        world.addBinding(binding);
        body.setUserData("ground");
        // Range is converted from tiles to pixels at 32 per tile, so 3 tiles become 96.
        linkedActor = linked; rangePx = rangeTiles * 32.0F;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        Game game = Game.Instance;
        // Fires only while the game is running, and only when x minus the camera centre lies
        // strictly between -600 and 704 pixels.
        if(game.settings.running && !triggered && x - camera.getCenterX() < 704.0F && x - camera.getCenterX() > -600) {
            // Setting triggered first makes the launch happen once. The body type is then applied
            // from the stored bodyType.
            triggered = true; this.body.setType(bodyType);
            if(Game.Instance.settings.easyMode) health = 3;
            // nextFloat is in [0, 1), so the speed falls in [6, 8).
            launchSpeed = 6 + new Random().nextFloat() * 2;
            // A launchDirection other than 0 or 1 sets no velocity, but the mover is still
            // attached.
            if (launchDirection == 1) body.setLinearVelocity(new Vector2(0, launchSpeed));
            else if (launchDirection == 0) body.setLinearVelocity(new Vector2(launchSpeed, 0));
            addStepListener(new PlatformMover(this));
        }

        updateState();
    }

    public abstract void updateState();
}
