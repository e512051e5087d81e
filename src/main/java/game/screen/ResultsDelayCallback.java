package game.screen;

import actions.Color;
import timer.TimedAction;
import timer.TimerListener;

/** Fires once after the level ends: fades the (transparent) results panel in over 0.5 s. */
public final class ResultsDelayCallback implements TimerListener {
    public final LevelCompleteScreen screen;

    public ResultsDelayCallback(LevelCompleteScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTimer(TimedAction timer) {
        screen.addAction(new Color(0.5f, 0f, 1f));
    }
}
