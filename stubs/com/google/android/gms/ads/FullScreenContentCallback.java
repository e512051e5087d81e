package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' FullScreenContentCallback (AAR-only): the show/dismiss events of a full-screen ad. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
