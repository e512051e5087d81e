package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import actors.WalkerEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Worm extends WalkerEnemy {
    public final GameScene gameScene;
    public boolean hovering = false;

    public Worm(float x, float y, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.gameScene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    /**
     * The scan takes the hovering flag and false as its last argument.
     */
    @Override
    public final void onBehave() {
        GameScene gameScene = this.gameScene;
        boolean z = this.hovering;
        int i = 0;
        // Result 0 or 1 sets hovering, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(gameScene, gameScene.player, this, z, false));
        if (check == 0 || check == 1) {
            this.hovering = true;
        } else if (check == 2) {
            this.hovering = false;
        }
        // Each active actor overlapping this live enemy gets onBehave. launchDir is the player's x
        // offset truncated to int, e.g. 40.7 becomes 40.
        while (i < this.gameScene.actors.size()) {
            if (!this.dead && this.gameScene.actors.get(i).body.isActive() && overlaps(this.gameScene.actors.get(i))) {
                this.launchDir = (int) (this.gameScene.player.x - this.x);
                updateState();
                this.gameScene.actors.get(i).onBehave();
            }
            i++;
        }
    }
}
