package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError (AAR-only): only its message is read. */
public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
