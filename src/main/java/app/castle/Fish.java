package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import enemies.DivingEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Fish extends DivingEnemy {
    public final GameScene val$gameScene;
    public boolean diving = false;

    public Fish(float f, float f2, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.val$gameScene = gameScene;
        super(f, f2, viewport, bodyType, fixtureDef, camera, physicsWorld, region);
    }

    /**
     * Only the sensor scan runs here. Actor contact is handled in updateAll.
     */
    @Override
    public final void onBehave() {
        GameScene gameScene = this.val$gameScene;
        // Result 0 or 1 sets diving, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(gameScene, gameScene.player, this, this.diving, false));
        if (check == 0 || check == 1) {
            this.diving = true;
        } else if (check == 2) {
            this.diving = false;
        }
    }

    @Override
    public final void updateAll() {
        // Each overlap sets hit and launchDir before updateState. launchDir is the
        // player's x offset truncated to int, e.g. 9.9 becomes 9.
        for (int i = 0; i < this.val$gameScene.actors.size(); i++) {
            if (!this.dead && this.val$gameScene.actors.get(i).body.isActive() && overlaps(this.val$gameScene.actors.get(i))) {
                this.launchDir = (int) (this.val$gameScene.player.x - this.x);
                this.hit = true;
                updateState();
                this.val$gameScene.actors.get(i).onBehave();
            }
        }
    }
}
