/*
 * Projectile whose AI calls onBehave when its body stops moving in the direction of its speed or
 * drifts out of a vertical band around the camera.
 */
package app.castle;

import app.platformer.Projectile;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import view.Viewport;

public final class PatrolBody extends Projectile {

    public final GameScene level;

    public PatrolBody(GameScene level, Region region, Viewport viewport, PhysicsWorld world, FixtureDef bulletBodyFixture) {
        super(region, viewport, world, bulletBodyFixture);
        this.level = level;
    }

    @Override
    public final void updateAi() {
        if (movable && body.isActive()) {
            // Zero velocity, or velocity of the opposite sign to speed, counts as blocked. For
            // example, speed -3 with velocity x 0 calls onBehave, while speed 0 never matches
            // either side.
            if ((speed < 0 && body.getLinearVelocity().x >= 0) ||
                    (speed > 0 && body.getLinearVelocity().x <= 0)) {
                onBehave();
            }
            // Also dies more than 650 units above or below the camera's centre y.
            if (y > level.camera.getCenterY() + 650 || y < level.camera.getCenterY() - 650) {
                onBehave();
            }
        }

    }

}
