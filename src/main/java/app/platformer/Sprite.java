package app.platformer;

import app.castle.GameScene;
import graphics.Region;
import view.Viewport;

/**
 * One of the three extra platforms a RotatingPlatforms moves around its centre (the owner gives it
 * its body): a ConveyorPlatform, which carries the player standing on it by its own x change.
 */
public class Sprite extends ConveyorPlatform {
    public Sprite(RotatingPlatforms owner, float x, float y, Region region, Viewport viewport, Player partner) {
        super((GameScene.CarrierActor) owner, x, y, region, viewport, partner);
    }
}
