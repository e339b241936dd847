/*
 * Exercises XhAdCommon's singleton on one Robolectric activity and reads its choices back from
 * captured log messages. Before init no platform is chosen, so load and show only log that. After
 * init with MAX, the choice is logged only once the main looper advances two seconds. A show
 * naming MOBILE_ADS then finds no mobile ads object, and a plain show uses the MAX ad.
 */
package xh.sdk.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.constanst.XhConstants.XhAdPlatform;

@RunWith(RobolectricTestRunner.class)
public class XhAdCommonTest {

    /**
     * Compares whole messages exactly, trailing spaces included, so these strings must match
     * XhAdCommon's log text.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(item -> message.equals(item.msg));
    }

    @Test
    public void platformIsChosenAfterConsentAndCallsGoToItsOwnAd() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        XhAdCommon.getInstance().loadRewardedAd(activity);
        XhAdCommon.getInstance().showRewardedAd(activity);
        assertTrue(logged("XhAdCommon mUserPlatform is null "));

        XhAdCommon.getInstance().init(activity, XhAdPlatform.MAX, "unit");
        assertFalse(logged("user max"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(logged("user max"));

        XhAdCommon.getInstance().showRewardedAd(activity, XhAdPlatform.MOBILE_ADS);
        assertTrue(logged("XhAdCommon mMobileAds is null "));
        XhAdCommon.getInstance().showRewardedAd(activity);
        assertFalse(logged("XhAdCommon mMaxAd is null "));
    }
}
