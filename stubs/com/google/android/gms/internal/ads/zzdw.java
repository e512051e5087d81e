package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Google Mobile Ads internal class (AAR-only): records the events given to zze. */
public final class zzdw {
    public static final List<String[]> events = new ArrayList<>();

    public static void zze(String name, String value) {
        events.add(new String[] {name, value});
    }
}
