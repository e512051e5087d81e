package app.castle;

import actions.ActionSystem;
import actions.MoveToAction;
import app.stage.Actor;
import app.screen.Game;
import app.event.ActionEvent;
import timer.TimedAction;
import timer.TimerListener;

/**
 * Slides the countdown platforms apart over 1 s: the top one rises by its own height and the
 * bottom one drops by its own.
 */
public final class ScrollAction implements TimerListener {

    public final CountdownScene owner;

    public ScrollAction(CountdownScene owner) {
        this.owner = owner;
    }

    @Override
    public void onTimer(TimedAction source) {
        Actor topPlatform = owner.topPlatform;
        // For example, a top platform at y 604 with height 200 ends at 804.
        topPlatform.addAction(new MoveToAction(1.0f, topPlatform.y, topPlatform.y + topPlatform.height));

        final Actor bottomPlatform = owner.bottomPlatform;
        // Only the bottom move has a completion listener, so the finishing steps run once, after
        // it ends.
        bottomPlatform.addAction(new MoveToAction(1.0f, bottomPlatform.y, bottomPlatform.y - bottomPlatform.height, new ActionSystem.ActionListener() {
            @Override
            public void onActionFinished(ActionEvent e, Object target) {
                // music may be null. Otherwise it is started and then stopped.
                if (owner.music != null) {
                    owner.music.play();
                    owner.music.stop();
                }

                owner.menu.clearChildren();

                // The level is marked ready only after the platforms have finished moving.
                Game.Instance.scene.ready = true;

                // Reset the world camera scroll to 0f
                Game.Instance.camera.setScrollX(0f);
            }

            @Override
            public void onActionStarted(Object target) {
            }
        }));
    }
}
