package game.screen;

import android.view.MotionEvent;

import app.screen.Game;
import app.texture.TiledRegion;
import input.InputEvent;
import app.sprite.Slider;
import view.Viewport;

public final class SfxSlider extends Slider {
	public final SoundPanel panel;
	public boolean   dragging   = false;

	public SfxSlider(final SoundPanel panel, final float x, final float y, final TiledRegion region, final Viewport viewport) {
		super(x, y, region, viewport);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(final InputEvent event, final float x, final float y) {
		if (event.isPress()) {
			dragging = true;
		} else if (event.type == MotionEvent.ACTION_MOVE) {
			// The knob moves only while it is dragged and within bounds. The new x is the touch x
			// (the panel's backdrop spans the view from its left edge), clamped to minX..maxX.
			if (dragging && this.x >= panel.minX && this.x <= panel.maxX) {
				final float xPos = event.x;
				if (xPos < panel.minX)
					setX( panel.minX);
				else if (xPos > panel.maxX)
					setX( panel.maxX);
				else
					setX(xPos);
				// Volume is the knob offset divided by the 400-unit track. A knob at minX + 100
				// gives 0.25.
				Game.Instance.core.getSoundSource().setMasterVolume((this.x - panel.minX) / 400F);
			}
		} else {
			dragging = false;
			panel.prefs.edit().putFloat("sound_effects", (this.x - panel.minX) / 400F).apply();
		}
		super.onAreaTouched(event, x, y);
		return true;
	}
}
