/*
 * Records the outcome of an interstitial ad load on the activity: the loaded ad on success, null
 * on failure.
 */
package app.qualavik;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.oziworld.GameActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final GameActivity activity;

    public InterstitialLoadCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
        // With the field cleared, ShowInterstitialTask shows nothing until a later load succeeds.
        activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }
}
