package app.qualavik;

import billing.PurchaseListener;
import billing.PurchaseResult;
import com.oziworld.GameActivity;

/**
 * The activity's purchase listener (GameActivity.purchaseListener): told how each Play billing
 * request ended. It keeps the last answer; an item the account already owns (response 7) gets the
 * "already purchased" notice. Nothing here grants an item: a paid purchase would come back through
 * the billing dialog's activity result, which the billing stand-in never starts.
 */
public final class PurchaseFinishedListener implements PurchaseListener {
    public final GameActivity activity;
    public PurchaseResult lastResult;

    public PurchaseFinishedListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(PurchaseResult result) {
        lastResult = result;
        if (result.response == 7) {
            activity.runOnUiThread(new AlreadyPurchasedDialogTask(activity, result.message));
        }
    }
}
