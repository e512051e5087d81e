package app.castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.oziworld.GameActivity;
import com.oziworld.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Sharing through the real activity: a confirm key on its content view (a click) starts the ACTION_SEND share intent. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void confirmKeyOnTheGameViewStartsTheShareIntent() {
        GameActivity activity = GameDriver.launch(1000);
        GameDriver.run(2.5); // the title is up
        assertTrue(app.screen.SceneController.instance.activeScreen instanceof MainMenuScreen);

        // A confirm key (keyboard, remote) on the game view clicks it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }
}
