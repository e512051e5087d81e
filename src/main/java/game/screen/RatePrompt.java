/*
 * Shows an Android dialog on the screen's activity each time it is run. "Rate" sets the gameRated
 * preference and opens the game's store page, using a store address built from the app's package
 * name. "Later" only closes the dialog and saves nothing, so nothing here stops a later prompt.
 */
package game.screen;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** Asks the player to rate the game; "Rate" opens its store page and stops further prompts. */
public final class RatePrompt implements Runnable {
    public final LevelCompleteScreen screen;
    public final SharedPreferences prefs;

    public RatePrompt(LevelCompleteScreen screen, SharedPreferences prefs) {
        this.screen = screen;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(screen.activity)
                .setMessage("Do you like this game? Please rate it!")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // The flag is saved before the store page opens, so it is recorded even if
                    // starting that activity fails; apply() writes it asynchronously.
                    prefs.edit().putBoolean("gameRated", true).apply();
                    screen.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + screen.activity.getPackageName())));
                })
                .setNegativeButton("Later", null)
                .create()
                .show();
    }
}
