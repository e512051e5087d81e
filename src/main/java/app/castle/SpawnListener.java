/*
 * Action listener that hands a Color action with values 0.3, 1.0 and 0.0 to the text label given
 * at construction each time an action finishes. Start events are ignored.
 */
package app.castle;

import actions.ActionSystem;
import actions.Color;
import app.event.ActionEvent;
import app.render.text.TextLabel;

public final class SpawnListener implements ActionSystem.ActionListener {
    public final TextLabel label;

    public SpawnListener(TextLabel textLabel) {
        this.label = textLabel;
    }

    @Override
    public final void onActionFinished(ActionEvent actionEvent, Object target) {
        // The finished action's event and target are not used; the same label gets a new Color
        // action on each call.
        this.label.addAction(new Color(0.3f, 1.0f, 0.0f));
    }

    @Override
    public final void onActionStarted(Object target) {
    }
}
