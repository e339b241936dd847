/*
 * Starts MainActivity under Robolectric and expects setup to throw once SDK initialisation reaches
 * DevicesCacheHelper, then checks the demo layout anyway. Since the buttons are found, the content
 * view is set before that point. Each listed button must show text, and both input fields must be
 * EditTexts with the expected ids.
 */
package xh.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheDemoScreenThenSdkInitStopsAtTheChannelFile() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // XhCommon.init stops where DevicesCacheHelper reads its channel file by a hidden asset name.
        Throwable stop = assertThrows(Throwable.class, controller::setup);
        // The message is the cause's top frame, so a failing run shows where initialisation
        // stopped instead.
        assertTrue(String.valueOf(stop.getCause().getStackTrace()[0]), stop.getCause().getStackTrace()[0].getClassName().endsWith("DevicesCacheHelper"));

        MainActivity activity = controller.get();
        int[] buttons = {R.id.bind_email_btn, R.id.create_btn, R.id.event_submit, R.id.event_test, R.id.exit_btn,
                R.id.google_pays_core_btn, R.id.login_btn, R.id.logout_btn, R.id.pay_btn, R.id.share_facebook_btn,
                R.id.share_twitter_btn, R.id.show_bind_btn, R.id.upgrade_btn};
        for (int id : buttons) {
            Button button = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id), button.getText().length() > 0);
        }
        // The cast to EditText fails if the id names a view of another type.
        assertEquals("event_value", activity.getResources().getResourceEntryName(((EditText) activity.findViewById(R.id.event_value)).getId()));
        assertEquals("share_et", activity.getResources().getResourceEntryName(((EditText) activity.findViewById(R.id.share_et)).getId()));
    }
}
