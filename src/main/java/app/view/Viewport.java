package app.view;

import java.util.concurrent.atomic.AtomicInteger;

/** Counters that RateLimiter keeps: resetCounter goes back to 0 on every retry. */
public final class Viewport {
    public final AtomicInteger resetCounter = new AtomicInteger();
}
