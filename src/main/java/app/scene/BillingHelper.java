package app.scene;

import com.oziworld.GameActivity;

/** Sets up in-app billing when the title screen opens: gives the activity its billing client if it has none. */
public class BillingHelper {
    public BillingHelper(GameActivity activity) {
        if (activity.billingClient == null) {
            activity.billingClient = new billing.BillingHelper(activity);
        }
    }
}
