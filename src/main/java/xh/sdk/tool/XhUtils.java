/*
 * Static helpers that log a message; hasSku returns true for any activity and order.
 */
package xh.sdk.tool;

import android.app.Activity;

import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhUtils {


    public static void initSuccess() {
        XhLogger.d(XhString.decrypt(new byte[]{},
                new byte[]{}));
    }

    public static boolean hasSku(Activity activity, XhOrderInfo orderInfo) {
        XhLogger.d(XhString.decrypt(new byte[]{},
                new byte[]{}));
        return true;
    }

}
