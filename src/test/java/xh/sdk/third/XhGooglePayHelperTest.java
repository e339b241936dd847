/*
 * Stores an order value under a key, then calls queryHistory. With the billing client here
 * returning no purchases, the helper sets that value to an empty string.
 */
package xh.sdk.third;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.tool.XhPaySpHelper;

@RunWith(RobolectricTestRunner.class)
public class XhGooglePayHelperTest {

    @Test
    public void unpaidHistoryClearsTheLocalOrders() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        XhGooglePayHelper.getInstance().init(RuntimeEnvironment.getApplication());
        XhPaySpHelper.getInstance().putStringValue("u1xh_test", "order-1");

        XhGooglePayHelper.getInstance().queryHistory(RuntimeEnvironment.getApplication());

        assertEquals("", XhPaySpHelper.getInstance().getStringValue("u1xh_test"));
    }
}
