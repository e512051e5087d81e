package app.castle;

import camera.Camera;
import graphics.Region;
import render.Renderer;
import view.Viewport;
import app.sprite.Ground;

/**
 * Ground at 2475, 352, sized 5000 by 730. It ends the renderer right after drawing itself.
 */
public final class WallSprite extends Ground {

    public final MenuScreen owner;

    public WallSprite(MenuScreen owner, Region r, Viewport vp) {
        super(2475, 352, 5000, 730, r, vp);
        this.owner = owner;
    }

    @Override
    public void draw(Renderer r, Camera cam) {
        super.draw(r, cam);
        r.end();
    }
}
