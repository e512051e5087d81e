/*
 * Paces crash-report sending with a backoff level driven by queue pressure. The constructor
 * derives the rate, backoff base and step interval from the retry config. It also sizes a bounded
 * queue and backs a one-thread executor with it. enqueueReport wraps a prepared report in a
 * highest-priority event and hands it to the transport's scheduler. RetryTask enqueues a report,
 * clears a counter in the stats object, and then sleeps for a delay. That delay grows as
 * base^level, where updateBackoffLevel raises the level while the queue stays full and lowers it
 * once there is room.
 */
package app.transport;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.config.RetryConfig;
import app.crash.CrashReport;
import app.events.Priority;
import app.events.Transport;
import app.events.TransportEvent;
import app.injection.EnqueueTask;
import app.report.ReportRequest;
import app.runtime.TransportScheduler;
import app.view.Viewport;

public final class RateLimiter {

    /**
     * Work queue of the single-thread executor; its fill level is what updateBackoffLevel reads.
     */
    public final ArrayBlockingQueue queue;
    public final double eventsPerMinute;
    public final double backoffBase;
    public final long intervalMillis;
    public final Transport<CrashReport> transport;
    public final Viewport stats;
    public final int queueCapacity;
    public final ThreadPoolExecutor executor;
    /**
     * Kept between 0 and 100 by updateBackoffLevel.
     */
    public int backoffLevel;
    /**
     * Zero means no update has run yet; the first call sets it to the current time.
     */
    public long lastUpdateMillis;

    public RateLimiter(Transport<CrashReport> transport, RetryConfig retryConfig, Viewport stats) {
        double eventsPerMinute = retryConfig.eventsPerMinute;
        double backoffBase = retryConfig.backoffBase;
        long intervalMillis = retryConfig.intervalSeconds * 1000L;
        this.eventsPerMinute = eventsPerMinute;
        this.backoffBase = backoffBase;
        this.intervalMillis = intervalMillis;

        this.transport = transport;
        this.stats = stats;
        // The fractional part is dropped, so 7.9 events per minute gives capacity 7, and a rate
        // below 1 gives capacity 0, which ArrayBlockingQueue rejects.
        this.queueCapacity = (int) eventsPerMinute;
        this.queue = new ArrayBlockingQueue(queueCapacity);
        // One core thread and one maximum thread, so tasks run one at a time and the rest wait in
        // the queue.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        this.backoffLevel = 0;
        this.lastUpdateMillis = 0L;
    }

    // Raises the level while the queue is full and lowers it otherwise, one step per elapsed interval.
    public final int updateBackoffLevel() {
        if (lastUpdateMillis == 0L) lastUpdateMillis = System.currentTimeMillis();

        // Whole intervals only: with a 60,000 ms interval and 150,000 ms elapsed, this is 2, so a
        // full queue at level 3 moves to 5; intervalSeconds must be positive to avoid division by
        // zero.
        int elapsed = (int) ((System.currentTimeMillis() - lastUpdateMillis) / intervalMillis);
        int newBackoffLevel;
        if (queue.size() == queueCapacity) {
            newBackoffLevel = Math.min(100, backoffLevel + elapsed);
        } else {
            newBackoffLevel = Math.max(0, backoffLevel - elapsed);
        }

        // The timestamp moves only when the level changes, so time spent clamped at 0 or 100, or
        // under one interval, carries over to the next call.
        if (backoffLevel != newBackoffLevel) {
            backoffLevel = newBackoffLevel;
            lastUpdateMillis = System.currentTimeMillis();
        }

        return backoffLevel;
    }

    public final void enqueueReport(
            final ReportRequest report, final TaskCompletionSource<ReportRequest> completion) {
        report.prepare();
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);

        final CrashReport eventPayload = report.getReport();
        final TransportEvent event = new TransportEvent(eventPayload, Priority.HIGHEST);
        // The callback task keeps the limiter, the completion source and the request.
        EnqueueTask task = new EnqueueTask(this, completion, report, 5);
        // The transport must also be a TransportScheduler, or this cast throws ClassCastException.
        TransportScheduler transportScheduler = (TransportScheduler) transport;
        transportScheduler.schedule(event, task);
    }

    /**
     * Sends one report, then blocks its thread for the throttled delay before returning.
     */
    public final class RetryTask implements Runnable {
        public final ReportRequest report;
        public final TaskCompletionSource<ReportRequest> completion;

        public RetryTask(final ReportRequest report,
                         final TaskCompletionSource<ReportRequest> completion) {
            super();
            this.report = report;
            this.completion = completion;
        }

        @Override
        public final void run() {
            // The report is enqueued before the pause, so the delay spaces out the next task on
            // the same thread.
            enqueueReport(this.report, this.completion);
            RateLimiter.this.stats.resetCounter.set(0);
            final RateLimiter limiter = RateLimiter.this;
            // Base spacing per event: 10 events per minute gives 6,000 ms; with base 2 at level 3
            // that becomes 48,000 ms, and level 10 gives 6,144,000, which the cap cuts to
            // 3,600,000.
            final double delayMillis = 60_000.0 / limiter.eventsPerMinute;
            // Delay grows exponentially with the backoff level, capped at one hour.
            final double throttledDelay = Math.min(3_600_000.0,
                    delayMillis * Math.pow(limiter.backoffBase,
                            limiter.updateBackoffLevel()));
            double delaySeconds = throttledDelay / 1000L;
            String.format(Locale.US, "%.2f", delaySeconds);

            this.report.prepare();
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);

            try {
                // The cast drops the fractional milliseconds; an interrupt cuts the pause short
                // and run returns without rethrowing.
                Thread.sleep((long) throttledDelay);
            } catch (final InterruptedException ignored) {
            }

        }
    }
}
