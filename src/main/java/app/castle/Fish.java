/*
 * Diving enemy with its work split over two overrides. onBehave only updates playerInRange from a
 * sensor scan of the scene's player, passing the current flag and false. updateAll walks the
 * scene's actors and, for each active one it overlaps while alive, sets launchDir and hit, calls
 * updateState, and then calls the actor's onBehave.
 */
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
    public final GameScene scene;
    public boolean playerInRange = false;

    public Fish(float x, float y, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, viewport, bodyType, fixtureDef, camera, physicsWorld, region);
    }

    @Override
    public final void onBehave() {
        // Result 0 or 1 sets playerInRange, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(scene, scene.player, this, this.playerInRange, false));
        if (check == 0 || check == 1) {
            this.playerInRange = true;
        } else if (check == 2) {
            this.playerInRange = false;
        }
    }

    @Override
    public final void updateAll() {
        // Each overlap sets hit and launchDir before updateState. launchDir is the
        // player's x offset truncated to int, e.g. 9.9 becomes 9.
        for (int i = 0; i < this.scene.actors.size(); i++) {
            // A dead Fish skips every actor, and actors with inactive bodies are skipped too.
            if (!this.dead && this.scene.actors.get(i).body.isActive() && overlaps(this.scene.actors.get(i))) {
                this.launchDir = (int) (this.scene.player.x - this.x);
                // hit stays true after the loop, because nothing in this class clears it.
                this.hit = true;
                updateState();
                // The actor's onBehave runs after this Fish's updateState, so it sees this Fish's
                // updated state.
                this.scene.actors.get(i).onBehave();
            }
        }
    }
}
