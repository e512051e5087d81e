package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;

/** Stand-in for Firebase Analytics (AAR-only): logged events are recorded in {@link #a} and sent nowhere. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final zzef a = new zzef();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zzy(name, params);
    }
}
