package app.injection;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.report.ReportRequest;
import app.transport.RateLimiter;

/** Completes a report's TaskCompletionSource with the outcome of its send. */
public final class EnqueueTask {
    public final TaskCompletionSource<ReportRequest> completion;
    public final ReportRequest report;

    public EnqueueTask(RateLimiter limiter, TaskCompletionSource<ReportRequest> completion, ReportRequest report, int kind) {
        this.completion = completion;
        this.report = report;
    }

    /** Called by the transport once the send is over; error is null when it succeeded. */
    public void onSchedule(Exception error) {
        if (error != null) {
            completion.trySetException(error);
        } else {
            completion.trySetResult(report);
        }
    }
}
