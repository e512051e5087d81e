package billing;

/** Told how a purchase flow ended. */
public interface PurchaseListener {
    void onPurchaseFinished(PurchaseResult result);
}
