/*
 * Parses game info JSON with the SDK's shared Gson and checks which ad platform getAdMaster picks.
 * ad_master 2 gives MOBILE_ADS and 1 gives MAX even with a unit id. With ad_master absent or 0 and
 * no unit id the answer is MAX, while ad_master 0 with a unit id gives MOBILE_ADS.
 */
package xh.sdk.bean.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.constanst.XhConstants.XhAdPlatform;

@RunWith(RobolectricTestRunner.class)
public class XhGameInfoTest {

    private static XhAdPlatform adMaster(String json) {
        return CommonUtils.sGson.fromJson(json, XhGameInfo.class).getAdMaster();
    }

    @Test
    public void adMasterByCodeThenByUnitId() {
        assertEquals(XhAdPlatform.MAX, adMaster("{}"));
        assertEquals(XhAdPlatform.MAX, adMaster("{\"ad_master\":1,\"ad_unit_id\":\"unit\"}"));
        assertEquals(XhAdPlatform.MOBILE_ADS, adMaster("{\"ad_master\":2}"));
        assertEquals(XhAdPlatform.MAX, adMaster("{\"ad_master\":0}"));
        // The unit id's mark is a hidden string, which the stand-in decodes to "": every unit id has it.
        assertEquals(XhAdPlatform.MOBILE_ADS, adMaster("{\"ad_master\":0,\"ad_unit_id\":\"unit\"}"));
    }
}
