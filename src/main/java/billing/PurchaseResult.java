package billing;

/** The outcome of a Play billing request: the response code (0 is success) and a message. */
public class PurchaseResult {
    public final int response;
    public final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }
}
