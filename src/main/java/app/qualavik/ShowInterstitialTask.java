/*
 * Shows the cached interstitial if one has loaded and logs an Ads analytics event, then starts
 * loading a fresh one whose result InterstitialLoadCallback writes back onto the activity.
 */
package app.qualavik;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.oziworld.GameActivity;
import com.superjungleadventure.castle.R;

public final class ShowInterstitialTask implements Runnable {
    public final GameActivity activity;

    public ShowInterstitialTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With no ad cached, because none has loaded yet or the last load failed, nothing is shown
        // or logged.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);

            Bundle data = new Bundle();
            data.putString("Admob", "Show Interstitial");
            activity.analytics.logEvent("Ads", data);
        }

        // Always request the next interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the string resource admob_interstitial.
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), adRequest, new InterstitialLoadCallback(activity));
    }
}
