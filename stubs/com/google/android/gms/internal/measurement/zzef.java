package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google measurement internal class that Firebase Analytics logs through (AAR-only): it records the event names and sends nothing. */
public class zzef {
    public final List<String> eventNames = new ArrayList<>();

    public void zzy(String name, Bundle params) {
        eventNames.add(name);
    }
}
