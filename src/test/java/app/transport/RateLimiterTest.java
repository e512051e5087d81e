/*
 * Tests how RateLimiter sends crash reports through a transport that records each event, and how
 * it moves its backoff level. One test runs a RetryTask directly and then enqueueReport with a
 * failing outcome, checking what the TaskCompletionSource ends with. The other sets the queue
 * contents and the last-update time by hand and then reads updateBackoffLevel.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.RetryConfig;
import app.crash.CrashReport;
import app.events.Priority;
import app.events.Transport;
import app.events.TransportEvent;
import app.injection.EnqueueTask;
import app.report.ReportRequest;
import app.runtime.TransportScheduler;
import app.view.Viewport;

@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {
    /** The caller's transport: records each event and answers with the outcome it is given. */
    static final class RecordingTransport implements Transport<CrashReport>, TransportScheduler {
        final List<TransportEvent> events = new ArrayList<>();
        Exception outcome;

        @Override
        public void schedule(TransportEvent event, EnqueueTask callback) {
            events.add(event);
            // The transport answers at once on the calling thread, so the completion source is
            // settled before the test reads it; a null outcome counts as success.
            callback.onSchedule(outcome);
        }
    }

    @Test
    public void retrySendsAtHighestPriorityAndCompletesFromTheOutcome() {
        RecordingTransport transport = new RecordingTransport();
        Viewport stats = new Viewport();
        // The counter starts at 4 so the test can see the retry reset it to 0.
        stats.resetCounter.set(4);
        RateLimiter limiter = new RateLimiter(transport, new RetryConfig(60_000, 2, 60), stats);
        CrashReport payload = new CrashReport("boom");
        ReportRequest report = new ReportRequest(payload, "session-1");
        TaskCompletionSource<ReportRequest> sent = new TaskCompletionSource<>();

        // RetryTask is an inner class, so it needs the limiter as its enclosing instance.
        limiter.new RetryTask(report, sent).run();

        assertSame(payload, transport.events.get(0).payload);
        assertEquals(Priority.HIGHEST, transport.events.get(0).priority);
        assertSame(report, sent.getTask().getResult());
        assertEquals(0, stats.resetCounter.get());

        // A non-null outcome makes the transport fail, and the source must then carry that same
        // exception and no result.
        transport.outcome = new IllegalStateException("offline");
        TaskCompletionSource<ReportRequest> failed = new TaskCompletionSource<>();
        limiter.enqueueReport(report, failed);
        assertSame(transport.outcome, failed.getTask().getException());
        assertNull(failed.getTask().getResult());
    }

    @Test
    public void backoffRisesWhileTheQueueIsFullAndFallsOtherwise() {
        RateLimiter limiter = new RateLimiter(new RecordingTransport(), new RetryConfig(1, 2, 60), new Viewport());
        // A single no-op entry is all this test puts in the queue before it expects the level to
        // rise.
        limiter.queue.add((Runnable) () -> { });
        // After 130 s with an entry waiting, the level climbs from 0 to 2.
        limiter.lastUpdateMillis = System.currentTimeMillis() - 130_000;
        assertEquals(2, limiter.updateBackoffLevel());

        limiter.backoffLevel = 99;
        limiter.lastUpdateMillis = System.currentTimeMillis() - 130_000;
        // Starting at 99, the same wait stops at 100, so the test expects a ceiling of 100.
        assertEquals(100, limiter.updateBackoffLevel());

        limiter.queue.clear();
        limiter.backoffLevel = 1;
        limiter.lastUpdateMillis = System.currentTimeMillis() - 180_000;
        // After 180 s with the queue empty, the level falls from 1 and must stop at 0, not go
        // below it.
        assertEquals(0, limiter.updateBackoffLevel());
    }
}
