package app.report;

import app.crash.CrashReport;

/** A crash report waiting to be sent, under the session it belongs to. */
public final class ReportRequest {
    public final CrashReport report;
    public final String sessionId;

    public ReportRequest(CrashReport report, String sessionId) {
        this.report = report;
        this.sessionId = sessionId;
    }

    public String prepare() {
        return sessionId;
    }

    public CrashReport getReport() {
        return report;
    }
}
