/*
 * Shows a modal alert with a fixed already-purchased message and an OK button, built against the
 * held activity and run as a Runnable.
 */
package app.qualavik;

import android.app.AlertDialog;

import com.oziworld.GameActivity;

public final class AlreadyPurchasedDialogTask implements Runnable {
    public final GameActivity activity;

    public AlreadyPurchasedDialogTask(GameActivity activity, String message) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("You have already purchased this item.");
        // A null listener on the neutral button means a tap only dismisses the dialog.
        builder.setNeutralButton("OK", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
