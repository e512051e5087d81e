/*
 * Builds the game-over overlay and shows nothing until it is made visible. Construction logs a
 * "GameOver" analytics event with the level number and requests an interstitial unless ads are
 * disabled. It then sets the game's gameOver flag and assembles a root actor holding a
 * half-transparent shade, the title label and five buttons. Each button gets this panel as its
 * owner, so button handlers can reach camera, game, viewport, level, core and levelNumber through
 * it.
 */
package app.castle;

import android.os.Bundle;

import app.qualavik.ShowInterstitialTask;
import app.screen.Game;
import actions.Color;
import textures.Textures;
import camera.Camera;
import com.oziworld.GameActivity;
import core.GameCore;
import app.stage.Actor;
import view.Viewport;
import groups.Group;
import ui.Panel;
import app.render.text.TextLabel;

public class GameOverScreen extends Panel {

	public final Camera camera;
	public final Game game;
	public final Viewport viewport;
	public final GameScene level;
	public final GameCore core;

	public final int levelNumber;

	public GameOverScreen(Camera camera, Game game, Viewport viewport, GameScene level, GameCore core,
			int levelNumber, String title) {
		this.camera = camera;
		this.game = game;
		this.viewport = viewport;
		this.level = level;
		this.core = core;
		this.levelNumber = levelNumber;

		// The level number is sent as a string value under the key "Level", e.g. level 12 logs
		// "12".
		Bundle params = new Bundle();
		params.putString("Level", String.valueOf(levelNumber));
		Game.Instance.activity.analytics.logEvent("GameOver", params);

		GameActivity activity = game.activity;
		// The interstitial task is posted to the activity's UI thread rather than run here, so the
		// constructor does not wait for it.
		if (!activity.adsDisabled) {
			activity.runOnUiThread(new ShowInterstitialTask(activity));
		}

		game.gameOver = true;

		this.visible = false;

		Actor root = new Actor(0, 0, 0, 0);
		root.setSize(camera.getWidth(), camera.getHeight());
		// Root starts fully transparent; the Color action added at the end is the only change made
		// to it here.
		root.setAlpha(0f);

		// The shade is sized to the game's width and height, while root takes the camera's size.
		Actor shade = new Group(0, 0, game.width, game.height, viewport);
		shade.setTexture(Textures.overlayTexture);
		shade.setAlpha(0.5f);
		root.attachChild(shade);

		TextLabel titleLabel = new TextLabel(0, 0, game.titleFont, title, viewport);

		root.attachChild(titleLabel);

		RetryButton retryButton = new RetryButton(this, game.restartButtonRegion, viewport);
		LevelSelectButton levelSelectButton = new LevelSelectButton(this, game.selectLevelButtonRegion, viewport);

		SoundButton soundButton = new SoundButton(this, game.soundRegion, viewport);
		MusicButton musicButton = new MusicButton(this, game.musicRegion, viewport);
		MenuButton menuButton = new MenuButton(this, game.menuRegion, viewport);

		// Only the sound, music and menu buttons are shrunk to 0.6; retry and level select keep
		// their full size.
		soundButton.setScale(0.6f, 0.6f);
		musicButton.setScale(0.6f, 0.6f);
		menuButton.setScale(0.6f, 0.6f);

		root.attachChild(soundButton);
		root.attachChild(musicButton);
		root.attachChild(menuButton);

		// Buttons are registered for input here and also added to root for drawing. layout
		// runs after both.
		registerTouchArea(soundButton);
		registerTouchArea(musicButton);
		registerTouchArea(menuButton);

		registerTouchArea(retryButton);
		registerTouchArea(levelSelectButton);

		root.attachChild(retryButton);
		root.attachChild(levelSelectButton);

		layout();

		attachChild(root);

		root.addAction(new Color(1, 0, 1));
	}
}
