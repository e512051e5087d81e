package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdLoadCallback (AAR-only): told on the main looper whether a load worked. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
