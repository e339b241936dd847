/*
 * Each step prints a header and then done or the exception that stopped it, so a failing setup or
 * button does not end the run. The logs, toasts and started intents gathered over all presses are
 * printed at the end.
 */
package xh.sdk.demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the demo under Robolectric, the host's part only: builds MainActivity, presses the
 * buttons named by -Dbuttons=id,id,... and prints what was logged, toasted and started.
 * Not part of the normal test run: mvn -B test -Dtest=DemoLauncher -Dbuttons=...
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        step("start MainActivity", controller::setup);
        MainActivity activity = controller.get();
        // An unset property gives an empty string, and stray commas give empty names; both are
        // skipped.
        for (String name : System.getProperty("buttons", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // An unknown name resolves to id 0 and findViewById returns null. The press step then
            // prints the NullPointerException instead of failing the test.
            View button = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            step("press " + name, () -> {
                System.out.println("   " + (button.performClick() ? "clicked" : "no click listener is set"));
                // Advancing the main looper three seconds runs work the click posted with a delay
                // before the next press.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            });
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toasts: " + ShadowToast.shownToastCount() + ", the last: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Intent started;
        // Each call removes one recorded intent and returns null once none remain.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + started);
        }
    }

    private static void step(String what, Runnable action) {
        System.out.println("== " + what);
        try {
            action.run();
            System.out.println("   done");
        } catch (Throwable t) {
            System.out.println("   stopped: " + t);
            // Walking the cause chain shows the underlying error when setup wraps it, with the
            // first frame of each.
            for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
                System.out.println("   caused by: " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
    }
}
