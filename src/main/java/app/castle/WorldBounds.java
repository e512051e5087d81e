/*
 * Ground piece built with fixed values (2475, 352, 5000, 720) that draws like any Ground and then
 * flushes the renderer right after its own draw.
 */
package app.castle;

import camera.Camera;
import view.Viewport;
import graphics.Region;
import app.sprite.Ground;
import render.Renderer;

public class WorldBounds extends Ground {

	public final LevelSelectScreen owner;

	public WorldBounds(LevelSelectScreen owner, Region region, Viewport viewport) {
		super(2475, 352, 5000, 720, region, viewport);
		this.owner = owner;
	}

	@Override
	public void draw(Renderer renderer, Camera camera) {
		super.draw(renderer, camera);
		renderer.flush();
	}
}
