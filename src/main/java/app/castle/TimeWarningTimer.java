/*
 * Timer callback that counts a level's time down by one per call and shows the time left in the
 * HUD. The first time 50 or fewer remain, it animates the HUD, shows a hurry label with a sound
 * and, after two seconds, starts a Color action on that label. When time reaches zero it ends the
 * level. Once the scene is finished it does nothing.
 */
package app.castle;

import com.superjungleadventure.castle.R;

import app.event.ActionEvent;
import actions.ActionSequence;
import actions.ActionSystem;
import actions.Color;
import actions.ColorPath;
import actions.DelayedAction;
import actions.ScaleAction;
import app.render.text.TextLabel;
import timer.TimedAction;
import timer.TimerListener;

public final class TimeWarningTimer implements TimerListener {
    public final GameScene scene;
    /**
     * Makes sure the hurry warning appears only once for this timer.
     */
    public boolean hurryShown;

    public TimeWarningTimer(GameScene scene) {
        this.scene = scene;
        this.hurryShown = false;

    }

    @Override
    public final void onTimer(TimedAction action) {
        final TextLabel hurryLabel;

        if(!scene.finished) {
            if (scene.timeLeft > 0) {
                // Example: when timeLeft is 50 the warning fires and the HUD shows 50, and after
                // the decrement the next call shows 49.
                if (scene.timeLeft <= 50 && !hurryShown) {
                    scene.hud.addAction(new ActionSequence(new ColorPath(
                            new ScaleAction(0.9f, 1.0f, 1.1f),
                            new ScaleAction(0.9f, 1.1f, 1.0f))));
                    hurryShown = true;
                    hurryLabel = new TextLabel(600, 450, scene.game.smallFont, scene.game.activity.getString(R.string.hurry_up), scene.viewport);
                    scene.hudPanel.attachChild(hurryLabel);
                    if(scene.game.hurrySound != null) { scene.game.hurrySound.play(); }
                    scene.addAction(new DelayedAction(2.0f, new ActionSystem.ActionListener() {
                        @Override
                        public final void onActionStarted(Object source) {
                        }

                        @Override
                        public final void onActionFinished(ActionEvent ev, Object source) {
                            hurryLabel.addAction(new Color(5.0f, 1.0f, 0.0f));
                        }
                    }));
                }
                scene.hud.setText(scene.game.activity.getString(R.string.time) + "\n" + scene.timeLeft);
            } else {
                // Reached when timeLeft is 0, on the call after 1 was shown; the decrement below
                // still runs after endLevel.
                scene.endLevel(true, true);
            }
            scene.timeLeft--;
        }
    }
}
