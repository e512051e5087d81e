package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Play Billing v3's AIDL service IInAppBillingService (there is no Play Store here):
 * every purchase is answered unpaid, RESPONSE_CODE 3 (billing unavailable); a SKU that a test put in
 * {@link #owned} is answered 7 (item already owned).
 */
public class IInAppBillingService {
    /** SKUs a test marked as bought. */
    public static final Set<String> owned = new HashSet<>();

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", owned.contains(sku) ? 7 : 3);
        return answer;
    }
}
