package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import actors.FallingBlock2;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Bat extends FallingBlock2 {
    public final GameScene val$gameScene;
    public boolean activated = false;

    public Bat(float f, float f2, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.val$gameScene = gameScene;
        super(f, f2, viewport, bodyType, fixtureDef, camera, physicsWorld, region);
    }

    /**
     * The scan gets false as its last argument. The flag follows its result.
     */
    @Override
    public final void onBehave() {
        GameScene gameScene = this.val$gameScene;
        boolean z = this.activated;
        int i = 0;
        // Result 0 or 1 sets activated, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(gameScene, gameScene.player, this, z, false));
        if (check == 0 || check == 1) {
            this.activated = true;
        } else if (check == 2) {
            this.activated = false;
        }
        // Overlap with an active actor only calls that actor's onBehave. No launchDir is set and
        // no state update runs.
        while (i < this.val$gameScene.actors.size()) {
            if (!this.dead && this.val$gameScene.actors.get(i).body.isActive() && overlaps(this.val$gameScene.actors.get(i))) {
                this.val$gameScene.actors.get(i).onBehave();
            }
            i++;
        }
    }
}
