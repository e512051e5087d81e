/*
 * Repeating parallax backdrop drawn from a list of tiles. Each update compares the target camera's
 * center (x while useWidth is set, else y) with the last value seen and shifts yOffset by the
 * change times speed. Each draw passes yOffset, or xOffset for tiles not marked vertical, to each
 * of the first count tiles. A tile repeats its image from at or before the start of the span until
 * the given length or the camera's span is covered.
 */
package game.screen;

import android.annotation.SuppressLint;

import app.stage.Actor;
import camera.Camera;
import app.sprite.Ground;
import render.MatrixStack;
import render.Renderer;

import java.util.ArrayList;

@SuppressLint("WrongCall")
public final class TiledBackground extends Actor {
	public final ArrayList<Tile> tiles = new ArrayList<>();
	public  Camera   target;
	public  float  speed = 0.2F;
	public  float  lastCenter;
	/**
	 * This is the number of tiles drawn from the list, and it must not exceed tiles.size(),
	 * because drawing indexes the list up to it.
	 */
	public  int    count;
	public  float xOffset;
	public  float yOffset;
	public  float spacing;

	public  boolean  followTarget;
	/**
	 * The flag is static, so it is shared by every instance and by Tile; the constructor sets it
	 * to true.
	 */
	public static boolean useWidth = true;

	public TiledBackground(final Camera target, final int spacing) {
		super(0, 0, 0, 0);
		this.target = target;
		followTarget = true;
		this.spacing = spacing;
		useWidth = true;
		lastCenter = target.getCenterX();
	}

	@SuppressLint("WrongCall")
	@Override
	public final void onDraw(final Renderer renderer, final Camera camera) {
		final float x = xOffset;
		final float y = yOffset;
		final ArrayList<Tile> list = tiles;
		int i = 0;
		for (final int size = this.count; i < size; i++) {
			if (list.get(i).vertical) {
				list.get(i).drawTile(renderer, camera, y, spacing, useWidth);
			} else {
				list.get(i).drawTile(renderer, camera, x, spacing, useWidth);
			}
		}
	}

	@Override
	public final void onUpdate(float delta) {
		final float center;
		if (useWidth) {
			center = target.getCenterX();
		} else {
			center = target.getCenterY();
		}
		if (followTarget && lastCenter != center) {
			final float moved = lastCenter - center;
			lastCenter = center;
			// A camera move of +10 with speed 0.2 subtracts 2 from yOffset, shifting the backdrop
			// against the motion at a fifth of the rate.
			this.yOffset += moved * speed;
		}
		this.xOffset += 0F * delta;
		super.onUpdate(delta);
	}

	public static final class Tile {
		public final Actor image;
		public final float parallax;
		public final float tileSize;
		public final boolean vertical;

		public Tile(final float parallax, final Ground image) {
			this.parallax = parallax;
			this.image = image;
			this.vertical = true;
			// The tile length is the image width while useWidth is set, otherwise its height, read
			// once at construction.
			this.tileSize = ((useWidth ? image.getWidth() : image.getHeight()) * 1);
		}

		public final void drawTile(final Renderer renderer, final Camera camera, final float offset, final float w, final boolean horiz) {
			renderer.matrixStack.push();
			// A zero w means covering the camera's full width or height span.
			final float length = w == 0F ? (horiz ? camera.right - camera.left : camera.bottom - camera.top) : w;
			// start at or before the visible edge so the first tile covers it
			float current = offset * parallax % tileSize;
			// Offset 130, parallax 0.5 and tile 100 give 65, which is shifted to -35; a negative
			// remainder is left as it is.
			while (current > 0F) {
				current -= tileSize;
			}
			if (horiz) {
				renderer.translate(current, 0F);
			} else {
				renderer.translate(0F, current);
			}
			// The do-while draws at least one copy, even when the length is zero.
			do {
				image.draw(renderer, camera);
				if (horiz) {
					// Stepping one unit less than the tile size makes neighbouring copies overlap
					// by one unit.
					renderer.translate(tileSize - 1F, 0F);
				} else {
					renderer.translate(0F, tileSize - 1F);
				}
				current += tileSize;
			} while (current < length);
			// pop the matrix pushed above
			final MatrixStack stack = renderer.matrixStack;
			// The matrix pushed at the start is popped by hand by lowering the stack top by one
			// matrix. The underflow exception is thrown when the lowered top would be at or below
			// -MATRIX_SIZE.
			final int top = stack.top - MatrixStack.MATRIX_SIZE;
			if (top <= -MatrixStack.MATRIX_SIZE) {
				throw new MatrixStack.UnderflowException();
			}
			stack.top = top;
		}
	}
}
