package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (AAR-only): no network. A load succeeds or fails
 * as {@link #loadSucceeds} says, answered on the main looper; show does nothing.
 */
public class InterstitialAd {
    /** The setting a test may change: whether the next loads give an ad. */
    public static boolean loadSucceeds = true;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        final boolean succeeds = loadSucceeds;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (succeeds) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public void show(Activity activity) {
    }
}
