package billing;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

/** In-app billing (Play billing v3) helper: holds the billing service, the context and the purchase-in-progress flag. */
public class BillingHelper {
    public final Context context;
    public IInAppBillingService service;
    public boolean purchaseInProgress;

    public BillingHelper(Context context) {
        this.context = context;
        this.service = new IInAppBillingService();
    }

    /** Throws when the helper has no context to work with. */
    public void checkState() {
        if (context == null) {
            throw new IllegalStateException("BillingHelper has no context.");
        }
    }

    /** Throws when the billing service is not connected, naming the operation that needed it. */
    public void checkSetup(String operation) {
        if (service == null) {
            throw new IllegalStateException("Billing is not set up; can't " + operation + ".");
        }
    }

    /** The RESPONSE_CODE of a billing answer; a missing code means success (0). */
    public static int getResponseCode(Bundle answer) {
        return answer.getInt("RESPONSE_CODE", 0);
    }

    /** A short text for a billing response code. */
    public static String describeResponse(int code) {
        switch (code) {
            case 0: return "OK";
            case 1: return "User canceled";
            case 2: return "Service unavailable";
            case 3: return "Billing unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer error";
            case 6: return "Error";
            case 7: return "Item already owned";
            case 8: return "Item not owned";
            case -1001: return "Remote exception during initialization";
            case -1004: return "Send intent failed";
            default: return "Unknown response " + code;
        }
    }
}
