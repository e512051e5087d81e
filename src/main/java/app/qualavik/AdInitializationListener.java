/*
 * Receives the ads SDK's initialization-complete callback and ignores the reported status, so
 * nothing happens on completion.
 */
package app.qualavik;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
