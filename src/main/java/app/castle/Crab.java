package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import actors.PatrolEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Crab extends PatrolEnemy {
    public final GameScene val$gameScene;
    public boolean flying = false;

    public Crab(float f, float f2, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.val$gameScene = gameScene;
        super(f, f2, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    /**
     * The scan gets false as its last argument, unlike the walking enemies.
     */
    @Override
    public final void onBehave() {
        GameScene gameScene = this.val$gameScene;
        boolean z = this.flying;
        int i = 0;
        // Result 0 or 1 sets flying, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(gameScene, gameScene.player, this, z, false));
        if (check == 0 || check == 1) {
            this.flying = true;
        } else if (check == 2) {
            this.flying = false;
        }
        // Contact with an active actor only calls its onBehave. launchDir and state are left
        // unchanged.
        while (i < this.val$gameScene.actors.size()) {
            if (!this.dead && this.val$gameScene.actors.get(i).body.isActive() && overlaps(this.val$gameScene.actors.get(i))) {
                this.val$gameScene.actors.get(i).onBehave();
            }
            i++;
        }
    }
}
