/*
 * Feeds the same MAX ad with revenue 0.004 to TaiChiAroHelper four times. Log lines tagged
 * FirebaseAnalytics are counted as the analytics events sent so far.
 */
package xh.sdk.common.base.tool;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.MaxAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import xh.sdk.common.base.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class TaiChiAroHelperTest {

    private static int firebaseEvents() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size();
    }

    @Test
    public void revenueIsSummedUntilItReachesOneCentThenReportedAndReset() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        MaxAd ad = new MaxAd("unit", 0.004);

        // Each ad reports its own revenue twice; the running sum is reported once it reaches 0.01.
        TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
        assertEquals(2, firebaseEvents());
        TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
        assertEquals(4, firebaseEvents());
        TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
        // The sum goes 0.004, 0.008, 0.012, so the third call reaches 0.01 and adds a third event.
        // The sum then restarts, so the fourth call at 0.004 adds only its two.
        assertEquals(7, firebaseEvents());
        TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
        assertEquals(9, firebaseEvents());
    }
}
