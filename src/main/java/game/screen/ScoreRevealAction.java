package game.screen;

import app.render.text.TextLabel;
import timer.TimedAction;
import timer.TimerListener;

/**
 * Repeats every tick: counts the score label up to the level's score in about 40 ticks, lighting
 * the second star at 60 % and the third at 75 % of the score limit; at the end it shows the best
 * score and stops its timer.
 */
public final class ScoreRevealAction implements TimerListener {
    public final LevelCompleteScreen screen;
    public final int score;
    public final int scoreLimit;
    public final TextLabel bestScoreLabel;
    public final TextLabel scoreLabel;
    public int shown;

    public ScoreRevealAction(LevelCompleteScreen screen, int score, int scoreLimit, TextLabel bestScoreLabel, TextLabel scoreLabel) {
        this.screen = screen;
        this.score = score;
        this.scoreLimit = scoreLimit;
        this.bestScoreLabel = bestScoreLabel;
        this.scoreLabel = scoreLabel;
    }

    @Override
    public void onTimer(TimedAction timer) {
        shown = Math.min(score, shown + Math.max(1, score / 40));
        scoreLabel.setText(String.valueOf(shown));
        if (shown >= 6f * scoreLimit / 10f) {
            screen.star2.currentFrame = 0;
        }
        if (shown >= 7.5f * scoreLimit / 10f) {
            screen.star3.currentFrame = 0;
        }
        if (shown >= score) {
            bestScoreLabel.setText(String.valueOf(Math.max(score, Integer.parseInt(screen.scoreText))));
            timer.finished = true;
        }
    }
}
