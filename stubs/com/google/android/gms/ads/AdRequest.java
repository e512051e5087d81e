package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest (AAR-only): an empty request; the stand-in loads never use it. */
public class AdRequest {
    AdRequest() {
    }

    /** Builds an empty request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
