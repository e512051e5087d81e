/*
 * Sound settings panel, built entirely in its constructor. A half-transparent full-screen shade
 * holds two slider tracks, the effects and music knobs, their labels and a back button. Knob
 * positions come from the "sound" preferences, mapped onto a 400-unit range centered on the
 * screen. While dragging, the sliders read minX, maxX and prefs from this panel. The constructor
 * clears the menu screen's child scene and the camera's HUD and target, then places the panel 20
 * units above the camera center.
 */
package game.screen;

import android.content.Context;
import android.content.SharedPreferences;

import app.menu.Board;
import camera.Camera;
import app.castle.MainMenuScreen;
import groups.Group;
import app.sprite.Ground;
import app.render.text.TextLabel;
import app.screen.Game;
import textures.Textures;
import app.layout.Alignment;
import ui.Panel;
import view.Viewport;

public final class SoundPanel extends Panel {
	public Board owner;
	/**
	 * Vertical reference for the layout: the effects row sits at baseY+280, the music row at
	 * baseY+115 and the back button at baseY-130.
	 */
	public float baseY = 400F;
	
	public float centerX;
	public SharedPreferences prefs;
	public SfxSlider effectsSlider;
	public MusicSlider musicSlider;
	public Group background;
	/**
	 * These initializers run before the constructor sets centerX, so they see 0; the constructor
	 * assigns both fields again once centerX is known.
	 */
	public int  minX    = (int) (centerX - 200F);
	public int  maxX    = (int) (centerX + 200F);

	public SoundPanel(final Viewport viewport, final MainMenuScreen menuScreen, final Board board) {
		backgroundEnabled = false;
		this.owner = board;
		final Game game = Game.Instance;
		prefs = game.activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
		clearChildScene();
		final float gameWidth = game.width;
		final float gameHeight = game.height;
		centerX = gameWidth / 2F;

		background  = new Group(0, 0, gameWidth, gameHeight, viewport);
		background.setColor(Textures.shadeColor);
		background.setAlpha(0.5F);
		attachChild(background);

		final Ground effectsTrack = new Ground(centerX, baseY + 280F, game.soundAdjustRegion, viewport);
		final Ground musicTrack = new Ground(centerX, baseY + 115F, game.soundAdjustRegion, viewport);
		background.attachChild(effectsTrack);
		background.attachChild(musicTrack);
		
		BackButton backButton = new BackButton(this,centerX, baseY - 130,game.effectsButton, game.viewport, game,menuScreen);
		
		minX = (int) (centerX - 200F);
		maxX = (int) (centerX + 200F);
		
		// A stored volume v in 0..1 maps to x = centerX - 200 + 400v, so on an 800-wide game v =
		// 0.5 puts the knob at 400.
		effectsSlider = new SfxSlider(this, centerX - 200F + prefs.getFloat("sound_effects", 1F) * 400F, baseY + 280F, game.sliderButton, game.viewport);
		musicSlider = new MusicSlider(this, centerX - 200F + prefs.getFloat("sound_music", 1F) * 400F, baseY + 115F, game.sliderButton, game.viewport);

		background.attachChild(effectsSlider);
		background.attachChild(musicSlider);
		registerTouchArea(effectsSlider);
		registerTouchArea(musicSlider);
		background.attachChild(backButton); 
		registerTouchArea(backButton);
		final Camera cam = game.camera;
		// Both knobs are placed again here. With no stored music value the default is 0.3, which
		// puts the music knob 120 units right of minX.
		musicSlider.setX(centerX - 200F + prefs.getFloat("sound_music", 0.3F) * 400F);
		effectsSlider.setX(centerX - 200F + prefs.getFloat("sound_effects", 1F) * 400F);
		menuScreen.clearChildScene();
		cam.setHud(null);
		cam.target = null;
		final TextLabel musicLabel = new TextLabel(centerX - 160F, baseY + 172F, game.font, "MFX", new Alignment(1, 0), game.viewport);
		musicLabel.setScale(0.55F, 0.55F);
		background.attachChild(musicLabel);
		final TextLabel effectsLabel = new TextLabel(centerX - 160F, baseY + 336F, game.font, "SFX", new Alignment(1, 0), game.viewport);
		effectsLabel.setScale(0.55F, 0.55F);
		background.attachChild(effectsLabel);
		// Every child hangs off the shade group, which is attached at the panel's origin, so
		// moving the panel moves the whole layout.
		setPosition(cam.getCenterX(), cam.getCenterY() + 20F);
	}
}
