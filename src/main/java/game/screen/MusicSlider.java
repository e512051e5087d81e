/*
 * Music volume knob for the sound panel. A press starts a drag. Move events place the knob within
 * the panel's minX..maxX and set the music master volume from its position. Any other event ends
 * the drag and saves that volume as "sound_music" in the panel's preferences.
 */
package game.screen;

import android.view.MotionEvent;

import app.screen.Game;
import app.texture.TiledRegion;
import input.InputEvent;
import app.sprite.Slider;
import view.Viewport;

public final class MusicSlider extends Slider {
	public boolean    dragging = false;
	public final SoundPanel panel;

	public MusicSlider(final SoundPanel panel, final float x, final float y, final TiledRegion region, final Viewport viewport) {
		super(x, y,  region, viewport);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(final InputEvent event, final float x, final float y) {
		if (event.isPress()) {
			dragging = true;
		} else if (event.type == MotionEvent.ACTION_MOVE) {
			// The knob is dragged within minX..maxX, following the touch x (the panel's backdrop
			// spans the view from its left edge).
			if (dragging && this.x >= panel.minX && this.x <= panel.maxX) {
				final float xPos = event.x;
				if (xPos < panel.minX)
					setX( panel.minX);
				else if (xPos > panel.maxX)
					setX( panel.maxX);
				else
					setX(xPos);
				// The volume is the knob's distance from minX over the 400-unit track, so minX+100
				// gives 0.25 and maxX gives 1.
				Game.Instance.core.getMusicSource().setMasterVolume((this.x - panel.minX) / 400F);
			}
		} else {
			// A release or any other event that is neither press nor move saves the current
			// position, even when no move came first.
			dragging = false;
			panel.prefs.edit().putFloat("sound_music", (this.x - panel.minX) / 400F).apply();
		}
		super.onAreaTouched(event, x, y);
		return true;
	}
}
