/*
 * Shows the given message as a long toast through the store's activity; StoreItemButton posts it
 * to the UI thread.
 */
package app.castle;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final MenuScreen scene;
    public final String message;

    public ToastRunnable(MenuScreen scene, String message) {
        this.scene = scene;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(scene.game.activity, message, Toast.LENGTH_LONG).show();
    }
}
