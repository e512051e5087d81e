/*
 * Buy button for one store item, found by its index into MenuScreen's parallel arrays. A purchase
 * happens only on a release that comes while this button's pending flag is set and within 0.3
 * seconds of the last press. Items with a product id show a rewarded video or start an in-app
 * billing purchase whose result goes back to the activity. Items without one are paid for with
 * coins, and the new balance is saved, shown on the label and logged to analytics.
 */
package app.castle;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import app.qualavik.ShowRewardedAdTask;
import app.screen.Game;
import billing.BillingHelper;
import billing.PurchaseListener;
import billing.PurchaseResult;
import com.oziworld.GameActivity;
import com.superjungleadventure.castle.R;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import timer.TimedAction;
import timer.TimerListener;
import app.sprite.Slider;

public final class StoreItemButton extends Slider {
    public final MenuScreen scene;
    /**
     * Position in the store's item arrays; fixed for the life of the button.
     */
    public final int index;
    /**
     * Preferences for unlock flags, separate from the store's prefs that hold the coins.
     */
    public final SharedPreferences prefs;
    /**
     * Set by a press and cleared by event types 3 and 4; a release only buys while it is set.
     */
    public boolean purchasePending = false;

    public StoreItemButton(MenuScreen scene, float x, float y, Region region, Viewport viewport, int index, SharedPreferences prefs) {
        super(x, y, region, viewport);
        this.scene = scene;
        this.index = index;
        this.prefs = prefs;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        final String productId;
        if(e.isPress()) {
            // Each press opens a new window: accepting becomes true and a 0.3 s timer clears it,
            // so a release after a longer hold does nothing. accepting lives on the scene, so a
            // press on any item button reopens the window.
            purchasePending = true;
            scene.accepting = true;
            addTimer(new TimedAction(0.3f, false, new TimerListener() {
                @Override
                public final void onTimer(TimedAction action) {
                    scene.accepting = false;
                }
            }));
        } else if(e.isRelease() && purchasePending && scene.accepting) {
            if(scene.game.clickSound != null) { scene.game.clickSound.play(); }
            productId = scene.productIds[index];
            if(productId != null) {
                // The rewarded ad is started on the UI thread; no coins change here.
                if(productId.equals("WATCH_VIDEO_REWARDED")) {
                    GameActivity activity = Game.Instance.activity;
                    activity.runOnUiThread(new ShowRewardedAdTask(activity));
                } else {
                    GameActivity activity = scene.game.activity;
                    BillingHelper billingClient = activity.billingClient;
                    String sku = scene.productIds[index];
                    PurchaseListener listener = activity.purchaseListener;
                    billingClient.checkState();
                    billingClient.checkSetup("launchPurchaseFlow");
                    if (!billingClient.purchaseInProgress) {
                        billingClient.purchaseInProgress = true;
                    }
                    try {
                        // Asks the billing service, with API version 3 and item type inapp, for a
                        // buy intent for this sku; response code 0 means the purchase screen can
                        // be launched.
                        Bundle buyIntent = billingClient.service.getBuyIntent(3, billingClient.context.getPackageName(), sku, "inapp", "");
                        int response = BillingHelper.getResponseCode(buyIntent);
                        // On a non-zero code the in-progress flag is cleared and the listener, if
                        // there is one, gets a failed result.
                        if (response != 0) {
                            BillingHelper.describeResponse(response);
                            billingClient.purchaseInProgress = false;
                            PurchaseResult result = new PurchaseResult(response, "Unable to buy item");
                            if (listener != null) {
                                listener.onPurchaseFinished(result);
                            }
                        } else {
                            // Opens the purchase screen; its result comes back to the activity's
                            // onActivityResult with request code 10001.
                            activity.startIntentSenderForResult(((PendingIntent) buyIntent.getParcelable("BUY_INTENT"))
                                    .getIntentSender(), 10001, new Intent(), 0, 0, 0);
                        }
                    } catch (IntentSender.SendIntentException ex) {
                        // Both failure paths clear the in-progress flag and report a failed result
                        // with their own code.
                        ex.printStackTrace();
                        billingClient.purchaseInProgress = false;
                        PurchaseResult result = new PurchaseResult(-1004, "Failed to send intent.");
                        if (listener != null) {
                            listener.onPurchaseFinished(result);
                        }
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                        billingClient.purchaseInProgress = false;
                        PurchaseResult result = new PurchaseResult(-1001, "Remote exception while starting purchase flow");
                        if (listener != null) {
                            listener.onPurchaseFinished(result);
                        }
                    }
                }
            } else {
                // Example: item index 4 costs 250, so a balance of 250 buys it and leaves 0, while
                // 249 shows the not-enough-coins toast and changes nothing.
                if (scene.coins >= scene.itemCosts[index]) {
                    scene.coins -= scene.itemCosts[index];
                    // The new balance is saved under coinsCollectedGP, the key the store and the
                    // levels read.
                    scene.prefs.edit().putInt("coinsCollectedGP", scene.coins).apply();
                    scene.coinLabel.setText(scene.game.activity.getString(R.string.coins) + " " + String.valueOf(scene.coins));
                    // The unlock flag goes to the preferences passed into this button, not to
                    // scene.prefs.
                    prefs.edit().putBoolean(scene.unlockKeys[index], true).apply();
                    String toastMessage = scene.game.activity.getString(R.string.store_purchase_successfull);
                    // Toasts must be shown on the UI thread, so they are posted through the
                    // activity.
                    scene.game.activity.runOnUiThread(new ToastRunnable(scene, toastMessage));
                    Bundle b = new Bundle();
                    b.putString("Name", String.valueOf(scene.unlockKeys[index]));
                    b.putString("Coins", String.valueOf(scene.itemCosts[index]));
                    // Logs the bought key and its coin cost.
                    Game.Instance.activity.analytics.logEvent("CollectedGP", b);
                } else {
                    String toastMessage = scene.game.activity.getString(R.string.store_purchase_no_coins);
                    scene.game.activity.runOnUiThread(new ToastRunnable(scene, toastMessage));
                }
            }
        } else if(e.type == 4) {
            purchasePending = false;
        } else if(e.type == 3) {
            purchasePending = false;
        }
        // The base Slider handling runs for every event, after the purchase logic.
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
