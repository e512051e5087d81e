/*
 * A 5000 by 730 Ground centred at (2475, 352) that ends the renderer straight after drawing itself
 * and keeps the MenuScreen it belongs to.
 */
package app.castle;

import camera.Camera;
import graphics.Region;
import render.Renderer;
import view.Viewport;
import app.sprite.Ground;

public final class WallSprite extends Ground {

    public final MenuScreen owner;

    public WallSprite(MenuScreen owner, Region region, Viewport viewport) {
        super(2475, 352, 5000, 730, region, viewport);
        this.owner = owner;
    }

    @Override
    public void draw(Renderer renderer, Camera camera) {
        super.draw(renderer, camera);
        renderer.end();
    }
}
