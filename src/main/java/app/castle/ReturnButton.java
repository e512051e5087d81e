/*
 * Main menu background: a 1200 by 704 region centred at 600, 352 that turns on renderer dithering
 * after drawing itself.
 */
package app.castle;

import view.Viewport;
import camera.Camera;
import render.Renderer;
import app.sprite.Ground;
import graphics.Region;

// Full-screen menu background drawn with dithering.
public final class ReturnButton extends Ground {

    public final MainMenuScreen menuScreen;
    public ReturnButton(MainMenuScreen menuScreen, Region region, Viewport viewport) {
        super(600, 352, 1200, 704, region, viewport);
        this.menuScreen = menuScreen;
    }
    @Override
    public final void onDraw(Renderer renderer, Camera camera) {
        super.onDraw(renderer, camera);
        renderer.enableDither();
    }
}
