/*
 * Action listener with empty callbacks. The main menu hands one to each crate's shrink step, and
 * it holds the menu screen it was given.
 */
package app.castle;

import app.event.ActionEvent;
import actions.ActionSystem;

public final class NoopListener implements ActionSystem.ActionListener {
    public final MainMenuScreen menuScreen;
    public NoopListener(MainMenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }
    @Override
    public final void onActionFinished(ActionEvent event, Object target) {
    }
    @Override
    public final void onActionStarted(Object target) {
    }
}
