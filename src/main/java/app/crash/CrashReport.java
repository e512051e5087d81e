package app.crash;

/** The payload of one crash report send. */
public final class CrashReport {
    public final String text;

    public CrashReport(String text) {
        this.text = text;
    }
}
