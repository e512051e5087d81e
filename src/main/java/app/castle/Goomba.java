package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import actors.WalkerEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Goomba extends WalkerEnemy {
    public final GameScene val$gameScene;
    public boolean hit = false;

    public Goomba(float f, float f2, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.val$gameScene = gameScene;
        super(f, f2, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    /**
     * Runs the sensor scan, then passes contact on to every actor this enemy touches.
     */
    @Override
    public final void onBehave() {
        GameScene gameScene = this.val$gameScene;
        int i = 0;
        // The current hit flag goes into the scan. Result 0 or 1 sets hit, 2 clears it, and any
        // other value leaves it unchanged.
        int check = Sensor.check(GameScene.scan(gameScene, gameScene.player, this, this.hit, true));
        if (check == 0 || check == 1) {
            this.hit = true;
        } else if (check == 2) {
            this.hit = false;
        }
        // Each active actor overlapping this live enemy gets onBehave. launchDir is the player's x
        // offset truncated to int, e.g. 40.7 becomes 40.
        while (i < this.val$gameScene.actors.size()) {
            if (!this.dead && this.val$gameScene.actors.get(i).body.isActive() && overlaps(this.val$gameScene.actors.get(i))) {
                this.launchDir = (int) (this.val$gameScene.player.x - this.x);
                updateState();
                this.val$gameScene.actors.get(i).onBehave();
            }
            i++;
        }
    }
}
