package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' RewardItem (AAR-only): no member is read. */
public interface RewardItem {
}
