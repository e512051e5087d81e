package app.screen;

import core.GameCore;
import timer.TimedAction;
import timer.TimerListener;

public final class FadeOutListener implements TimerListener
{
  private final SceneController controller;
  private final GameCore        core;

  public FadeOutListener(final SceneController controller, final GameCore core) {
    super();
    this.controller = controller;
    this.core = core;
  }

  /**
   * Reloads the menu atlas released by the level screens before the main menu is shown. The
   * listener removes itself after running once.
   */
  @Override
  public void onTimer(final TimedAction action) {
    this.core.updateHandlers.remove(action);
    Game.Instance.menuTexture.load();

    this.controller.setScreen(this.controller.mainMenuScreen);
  }
}
