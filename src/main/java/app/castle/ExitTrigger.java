package app.castle;

import view.Viewport;
import app.game.entity.PhysicsWalker;
import physics.PhysicsWorld;
import graphics.Region;

import com.badlogic.gdx.physics.box2d.FixtureDef;

// Trigger that finishes the level once when the player touches it.
public final class ExitTrigger extends PhysicsWalker {

    public final MovingPlatform block;
    public boolean fired;
    public ExitTrigger(MovingPlatform block, float x, float y, Region region, Viewport viewport, PhysicsWorld world, FixtureDef fixtureDef) {
        super(x, y, region, viewport, world, fixtureDef);
        this.block = block;
        fired = false;
    }

    /**
     * Runs on every turn; the fired flag limits the exit to a single time.
     */
    @Override
    public final void onTurn() {
        // Trigger the exit.
        if (!fired && block.scene.player.overlaps(this) && !block.scene.player.dying) {
            deactivate();
            fired = true;

            // Sets state 1 and adds 100 points. A dying player is ignored.
            block.scene.player.setState(1);

            block.scene.addScore(100);
        }
    }
}
