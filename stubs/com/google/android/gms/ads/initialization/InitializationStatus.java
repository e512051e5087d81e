package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus (AAR-only): no member is read. */
public interface InitializationStatus {
}
