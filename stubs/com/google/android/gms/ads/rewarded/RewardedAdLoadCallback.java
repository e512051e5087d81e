package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google Mobile Ads' RewardedAdLoadCallback (AAR-only). */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
