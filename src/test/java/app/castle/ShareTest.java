package app.castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oziworld.GameActivity;
import com.oziworld.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Sharing through the real activity: a click on its content view starts the ACTION_SEND share intent. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void clickOnTheContentViewStartsTheShareIntent() {
        GameActivity activity = GameDriver.launch(1000);
        GameDriver.run(0.5); // the title is up
        assertTrue(app.screen.SceneController.instance.activeScreen instanceof MainMenuScreen);

        assertTrue(activity.view.performClick());
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }
}
