/*
 * Action listener that drops the platform's body by 0.125 body units as soon as the action starts,
 * which is 4 pixels at 32 per unit. It does nothing when the action finishes.
 */
package app.platformer;

import actions.ActionSystem;
import app.event.ActionEvent;
import app.castle.GameScene;

public final class SinkCallback implements ActionSystem.ActionListener {
    public final TriggeredPlatform platform;

    public SinkCallback(GameScene.ContactContext triggeredPlatform) {
        platform = triggeredPlatform;
    }

    @Override
    public void onActionFinished(ActionEvent event, Object target) {
    }

    @Override
    public void onActionStarted(Object target) {
        float newY = platform.body.getPosition().y - 0.125f;
        platform.body.setTransform(platform.body.getPosition().x, newY, 0);
    }
}
