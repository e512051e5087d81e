/*
 * Level-complete overlay. The constructor builds a transparent full-screen group holding a
 * half-transparent shade and three star sprites. showResults, called directly or through show,
 * fills the overlay in once a level ends. It first adds the run's figures to the "play_games"
 * preferences and updates the level's best score and star count in the "levels" preferences. It
 * then adds the title, score labels, buttons and arrows, registers them as touch areas on the
 * level scene and attaches itself near the camera center. Ad and rating prompts are posted to the
 * UI thread, and timed actions drive the delayed results step and the score display.
 */
package game.screen;

import android.content.Context;
import android.content.SharedPreferences;

import timer.TimedAction;
import app.stage.Actor;
import camera.Camera;
import app.castle.GameScene;
import app.castle.GameUtil;
import app.qualavik.ShowInterstitialTask;
import groups.Group;
import app.sprite.ActorWithBody;
import app.render.text.TextLabel;
import app.screen.Game;
import app.layout.Alignment;
import textures.Textures;
import view.Viewport;

import com.oziworld.GameActivity;
import com.superjungleadventure.castle.R;

public final class LevelCompleteScreen extends Group {
	public  ActorWithBody    star3;

	public final GameActivity activity;
	/**
	 * Holds the level's previously stored best score as text, and stays "0" when the level has no
	 * stored entry.
	 */
	public  String           scoreText        = "0";
	public  ActorWithBody    star1;
	public  ActorWithBody    star2;
	public  boolean          locked           = false;
	/**
	 * Horizontal midpoint of the game area, used to place the title, labels, buttons and arrows.
	 */
	public final float       centerX;
	/** Set once the overlay has been put on a scene. */
	public boolean shown;

	public LevelCompleteScreen(final Viewport viewport) {
		super(0, 0, Game.Instance.width, Game.Instance.height, viewport);
		final Game game = Game.Instance;
		setColor(Textures.panelColor);
		activity = game.activity;
		final float gameWidth = game.width;
		final float gameHeight = game.height;
		centerX = gameWidth / 2F;
		final Actor background = new Group(width / 2F, height / 2F, gameWidth, gameHeight, viewport);
		background.setColor(Textures.shadeColor);
		background.setAlpha(0.5F);
		attachChild(background);
		// The root group's own colour starts fully transparent, so the half-shaded child is the
		// visible backdrop.
		setAlpha(0F);
		// The stars sit 100 units apart at fixed coordinates, not relative to centerX.
		star1 = new ActorWithBody(350F, 250F, game.starRegion, viewport);
		star2 = new ActorWithBody(450F, 250F, game.starRegion, viewport);
		star3 = new ActorWithBody(550F, 250F, game.starRegion, viewport);
		attachChild(star1);
		attachChild(star2);
		attachChild(star3);
	}

	public final void showResults(final GameScene scene, final Camera cam, final int level, final int score, final int scoreLimit, final int coins, final int enemies, final int blocks, final int hiddenBlocks) {
		locked = false;
		// An interstitial ad is requested only from level 3 on, and only when ads are not
		// disabled; the task runs on the Android UI thread.
		if (level > 2) {
			final GameActivity gameActivity = Game.Instance.activity;
			if (!gameActivity.adsDisabled) {
				gameActivity.runOnUiThread(new ShowInterstitialTask(gameActivity));
			}
		}
		// This is a one-shot timer that fires the results callback 2.5 seconds after this call.
		addTimer(new TimedAction(2.5F, false, new ResultsDelayCallback(this)));
		final Game game = Game.Instance;
		game.levelFinished = true;
		scoreText = "0";
		final SharedPreferences prefs = game.activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// each "points" key holds 20 levels as "score,stars;" entries
		final StringBuilder scores = new StringBuilder(prefs.getString(GameUtil.newBuilder("points").append((level - 1) / 20).toString(), ""));
		// For level 23 the key is "points1" and the slot index is (23-1)%20 = 2, the third entry.
		// An empty stored string splits into one empty element, which is why points[0] is tested
		// below.
		final String[] points = scores.toString().split(";");
		SharedPreferences playPrefs = game.activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = playPrefs.edit();
		// Each total adds this level's figure to the stored value, which defaults to 0 when the
		// key is missing.
		final int totalScore = playPrefs.getInt("totalScoreGP", 0) + score;
		final int totalEnemies = playPrefs.getInt("enemiesKilledGP", 0) + enemies;
		final int totalBlocks = playPrefs.getInt("blocksDestroyedGP", 0) + blocks;
		final int totalHiddenBlocks = playPrefs.getInt("hiddenBlocksGP", 0) + hiddenBlocks;
		// The count is taken before the updated string is saved further down, so this call's new
		// entry is not yet included.
		int totalLevels = 0;
		// count finished levels over all four "points" keys
		for (int i = 0; i < 4; i++) {
			String levelKey = "points" + i;
			String entries = prefs.getString(levelKey, "");
			if (!entries.equals(""))
				totalLevels += entries.split(";").length;
		}
		editor.putInt("levelsFinishedGP", totalLevels);
		editor.putInt("totalScoreGP", totalScore);
		// coinsCollectedGP is written with the passed coin count, not added to a stored total.
		editor.putInt("coinsCollectedGP", coins);
		editor.putInt("enemiesKilledGP", totalEnemies);
		editor.putInt("blocksDestroyedGP", totalBlocks);
		editor.putInt("hiddenBlocksGP", totalHiddenBlocks);
		editor.apply();

		// one to three stars by the share of the score limit reached
		if ((level - 1) % 20 < points.length && !points[0].equals("")) {
			// When the slot exists, its stored score becomes scoreText. Only a strictly higher
			// score replaces the entry and recomputes its stars, and then the whole string is
			// rebuilt with a ';' after each entry.
			final String[] results = points[(level - 1) % 20].split(",");
			scoreText = results[0];
			if (score > Integer.parseInt(scoreText)) {
				// With scoreLimit 1000 the cut points are 600 and 750, so 500 gives ",1", 600
				// gives ",2" and 750 gives ",3".
				points[(level - 1) % 20] = "" + score + (score < 6F * scoreLimit / 10F ? ",1" : (score < 7.5F * scoreLimit / 10F ? ",2" : ",3"));
				scores.setLength(0);
				for (final String s : points) {
					scores.append(s).append(";");
				}
			}
		} else {
			// With scoreLimit 1000, a score of 850 gives 3 stars and 700 gives 2 (700 < 750).
			final String stars = score < 6F * scoreLimit / 10F ? "1" : (score < 7.5F * scoreLimit / 10F ? "2" : "3");
			// A level without a stored slot gets its entry appended after the existing ones.
			scores.append(score).append(",").append(stars).append(";");
		}

		// The string is saved under the same key it was read from; when the score did not beat the
		// stored best, it is written back unchanged.
		prefs.edit().putString("points" + ((level - 1) / 20), scores.toString()).apply();
		// The star frames are reset on every call, whatever star count was earned.
		star1.currentFrame = 0;
		star2.currentFrame = 1;
		star3.currentFrame = 1;
		final Actor title = new TextLabel(centerX, 400F, game.font, game.activity.getString(R.string.levelcomplete), new Alignment(2, 0), game.viewport);
		title.setScale(0.85F, 0.85F);
		attachChild(title);
		final TextLabel scoreLabel = new TextLabel(centerX - 150F, 260F, game.font, "00000000000000000000", new Alignment(1, 0), game.viewport);
		scoreLabel.setScale(0.85F, 0.85F);
		scoreLabel.setText("0");
		attachChild(scoreLabel);
		final TextLabel bestScoreLabel = new TextLabel(centerX, 130F, game.font, "00000000000000000000", new Alignment(1, 0), game.viewport);
		bestScoreLabel.setScale(0.7F, 0.7F);
		bestScoreLabel.setText("");
		attachChild(bestScoreLabel);
		// A repeating 0.05-second timer on the score label, given this screen, the score, the
		// limit and both labels.
		scoreLabel.addTimer(new TimedAction(0.05F, true, new ScoreRevealAction(this, score, scoreLimit, bestScoreLabel, scoreLabel)));
		// The buttons sit 200 units left of, at, and right of centerX, and each receives the level
		// number and scene; the arrows sit 60 units either side.
		HomeButton homeButton = new HomeButton(centerX - 200F, level, game.viewport, this, game, scene, game.homeButtonRegion);
		RetryButton retryButton = new RetryButton(centerX, level, game.viewport, this, game, scene, game.retryButtonRegion);
		NextButton nextButton = new NextButton(centerX + 200F, level, game.viewport, this, game, scene, game.nextButtonRegion);
		LeftArrow left = new LeftArrow(this, centerX - 60F, game.leftArrowRegion, game.viewport);
		RightArrow right = new RightArrow(this, centerX + 60F, game.rightArrowRegion, game.viewport);

		attachChild(homeButton);
		attachChild(retryButton);
		attachChild(nextButton);
		left.setScale(0.6F, 0.6F);
		right.setScale(0.6F, 0.6F);
		attachChild(left);
		attachChild(right);
		// The controls and the first star are registered as touch areas on the level scene, not on
		// this group.
		scene.registerTouchArea(homeButton);
		scene.registerTouchArea(retryButton);
		scene.registerTouchArea(nextButton);
		scene.registerTouchArea(left);
		scene.registerTouchArea(right);
		// The camera's HUD and follow target are cleared before the overlay is placed 80 units
		// above the camera center.
		cam.setHud(null);
		cam.target = null;
		setPosition(cam.getCenterX(), cam.getCenterY() + 80F);
		scene.registerTouchArea(star1);
		scene.attachChild(this);

		// The rating prompt is posted only past level 10, only while "gameRated" in the levels
		// preferences is false, and only when rating is not disabled.
		if (level > 10 && !prefs.getBoolean("gameRated", false) && !game.rateDisabled) {
			game.activity.runOnUiThread(new RatePrompt(this, prefs));
		}
	}

	/** The level scene's name for showResults. */
	public final void show(final GameScene scene, final Camera cam, final int level, final int score, final int scoreLimit, final int coins, final int enemies, final int blocks, final int hiddenBlocks) {
		// The flag is set before the results are built.
		shown = true;
		showResults(scene, cam, level, score, scoreLimit, coins, enemies, blocks, hiddenBlocks);
	}
}
