package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import enemies.DigEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Mole extends DigEnemy {
    public final GameScene gameScene;
    public boolean chasing = false;

    public Mole(float x, float y, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.gameScene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    /**
     * Result 0 also calls updateState before chasing is set. Result 1 only sets chasing, and 2
     * clears it.
     */
    @Override
    public final void onBehave() {
        GameScene gameScene = this.gameScene;
        int check = Sensor.check(GameScene.scan(gameScene, gameScene.player, this, this.chasing, false));
        if (check != 0) {
            if (check == 1) {
                this.chasing = true;
            } else if (check == 2) {
                this.chasing = false;
            }
        } else {
            updateState();
            this.chasing = true;
        }
        // Each overlapping active actor adds 100 points on every call, not once per contact.
        for (int i = 0; i < this.gameScene.actors.size(); i++) {
            if (!this.dead && this.gameScene.actors.get(i).body.isActive() && overlaps(this.gameScene.actors.get(i))) {
                this.gameScene.addScore(100);
                updateState();
                this.gameScene.actors.get(i).onBehave();
            }
        }
    }
}
