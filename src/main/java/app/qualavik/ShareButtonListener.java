/*
 * On a tap, builds a plain-text recommendation with the app's store link and starts an ACTION_SEND
 * intent so any app that accepts shared text can receive it.
 */
package app.qualavik;

import android.content.Intent;
import android.view.View;

import com.oziworld.GameActivity;

public final class ShareButtonListener implements View.OnClickListener {
    public final GameActivity activity;

    public ShareButtonListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The link ends with the running app's package name, so it points to the listing of
        // whatever package this build is installed as.
        String text= "I played this game on Android.\nIt's great adventurer with lots of levels and features.\nTry it now!\n\nDownload from:\nhttps://play.google.com/store/apps/details?id="+ activity.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The text/plain type limits the receiving apps to those that accept plain-text sends.
        intent.setType("text/plain");
        activity.startActivity(intent);
    }
}
