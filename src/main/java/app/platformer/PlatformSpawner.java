/*
 * Stacks five LiftPlatforms at the tile's horizontal centre, at y 50, 300, 550, 800 and 1050. It
 * gives them health by the difficulty rule and remembers the topmost one as the reference for
 * recycling.
 */
package app.platformer;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import map.MapObject;
import physics.PhysicsWorld;
import view.Viewport;
import app.screen.Game;
import graphics.Region;

public final class PlatformSpawner {
    public KinematicPlatform lastPlatform;
    public KinematicPlatform[] createPlatforms(MapObject tile, Region region, Viewport viewport, PhysicsWorld world, FixtureDef fixtureDef, Camera camera, int difficulty) {
        KinematicPlatform[] platforms = new KinematicPlatform[5];
        for(int i = 0; i < 5; i++) {
            platforms[i] = new LiftPlatform(this, tile.x + tile.width / 2, 50 + i * 250.0F, region, viewport, world, BodyDef.BodyType.KinematicBody, fixtureDef, camera);
            // When difficulty is 0 or less, health is left as set. Otherwise easy mode gives 3, a
            // multiple of 10 gives 4, and anything else gives difficulty / 20.
            if(difficulty > 0) {
                if(Game.Instance.settings.easyMode)
                    platforms[i].health = 3;
                else if (difficulty % 10 == 0)
                    platforms[i].health = 4;
                else
                    platforms[i].health = difficulty / 20;
            }
        }

        // The platform at index 4 is highest, so LiftPlatform stacks recycled platforms above it.
        lastPlatform = platforms[4];
        return platforms;
    }
}
