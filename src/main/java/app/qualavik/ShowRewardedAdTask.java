/*
 * Shows the activity's rewarded ad if one is loaded, credits 100 coins in the shared preferences
 * when the user earns the reward, and refreshes the store's coin display if the store scene
 * exists. Content callbacks clear the used ad; only a dismissal also triggers a reload.
 */
package app.qualavik;

import app.screen.Game;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.oziworld.GameActivity;

public final class ShowRewardedAdTask implements Runnable {
    public final GameActivity activity;

    public ShowRewardedAdTask(GameActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        // With no ad loaded, nothing is shown and no reward can be earned.
        if (activity.rewardedAd == null) {
            return;
        }

        // The content callback is attached before show so that dismissal and failure events for
        // this showing are delivered to it.
        activity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public final void onAdDismissedFullScreenContent() {
                // A rewarded ad can be shown only once, so the field is cleared before a new one
                // is requested.
                ShowRewardedAdTask.this.activity.rewardedAd = null;
                ShowRewardedAdTask.this.activity.loadRewardedAd();
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                // On failure the ad is dropped without a reload, so none is available until
                // something else calls loadRewardedAd.
                ShowRewardedAdTask.this.activity.rewardedAd = null;
            }

            @Override
            public final void onAdShowedFullScreenContent() {
            }
        });
        // The reward reads coinsCollectedGP, treating a missing key as 0, and writes back that
        // value plus 100; for example, 250 stored coins become 350.
        activity.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public final void onUserEarnedReward(RewardItem rewardItem) {
                // Reward: 100 coins.
                ShowRewardedAdTask.this.activity.preferences.edit().putInt("coinsCollectedGP", ShowRewardedAdTask.this.activity.preferences.getInt("coinsCollectedGP", 0) + 100).apply();
                // The store's coin display is refreshed only when the store scene has been
                // created.
                if (Game.Instance.storeScene != null) {
                    Game.Instance.storeScene.refreshCoins();
                }
            }
        });
    }
}
