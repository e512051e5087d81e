/*
 * Carries the player sideways with this platform on each update, by the distance the platform
 * moved since the previous update. This happens only while the player overlaps it, holds no
 * direction and has its lower edge near the platform's top. lastX holds the previous x between
 * updates.
 */
package app.platformer;

import com.badlogic.gdx.math.Vector2;
import view.Viewport;
import app.castle.GameScene;
import graphics.Region;

public class ConveyorPlatform extends app.sprite.BaseActor {
    public final Player player;
    public final RotatingPlatforms owner;
    public float lastX;

    public ConveyorPlatform(GameScene.CarrierActor owner, float x, float y, Region region, Viewport viewport, Player player) {
        super(x, y, region, viewport); this.owner = owner;
        // Starting lastX at the spawn x makes the first carry distance zero.
        lastX = this.x;
        this.player = player;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        
        // Carries the player by how far the platform moved since the last frame, unless a direction is
        // held.
        if (player.overlaps(this) && !player.directionHeld) {
            float playerY = player.y - player.height / 2;
            
            // For example, with platform y 100 and height 20, the player's lower edge must be
            // above 85.
            if (playerY + height / 2 + 5 > y && !player.isFinished) {      
                player.setX(player.x + (x - lastX));
                // Moves the physics body to the new sprite position, dividing pixels by 32 to get
                // body units.
                player.body.setTransform(new Vector2(player.x / 32.0F, player.y / 32.0F), 0);
            }
        }

        // Runs on every update, even when nothing is carried, so the next carry covers only one
        // frame's movement.
        lastX = x;
    }
}
