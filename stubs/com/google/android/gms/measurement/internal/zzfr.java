package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Google measurement internal class (AAR-only): its log records the messages given to it. */
public class zzfr {
    public final Log log = new Log();

    public Log zzay() {
        return log;
    }

    public static final class Log {
        public final Level level = new Level();

        public Level zzk() {
            return level;
        }
    }

    public static final class Level {
        public final List<String> messages = new ArrayList<>();

        public void zza(String message) {
            messages.add(message);
        }
    }
}
