package app.castle;

import camera.Camera;
import view.Viewport;
import graphics.Region;
import app.sprite.Ground;
import render.Renderer;

public class WorldBounds extends Ground {

	public final LevelSelectScreen owner;

	public WorldBounds(LevelSelectScreen owner, Region regionRef, Viewport viewStats) {
		// A 5000 by 720 ground placed at (2475, 352).
		super(2475, 352, 5000, 720, regionRef, viewStats);
		this.owner = owner;
	}

	@Override
	public void draw(Renderer renderer, Camera theCamera) {
		super.draw(renderer, theCamera);
		// Flushes so this ground is submitted before later draws.
		renderer.flush();
	}
}
