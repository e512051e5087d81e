package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError (AAR-only): the error given when an ad fails to load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
