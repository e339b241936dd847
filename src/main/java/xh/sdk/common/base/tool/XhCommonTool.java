/*
 * Reads one application meta-data value from the manifest through PackageManager and turns any
 * stored type into a string with String.valueOf, e.g. an integer 5 becomes "5". A missing key,
 * missing meta-data or a package lookup failure returns an empty string.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import xh.sdk.common.base.XhLogger;

public class XhCommonTool {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data, 没有时返回空字符串
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            XhLogger.e("getMetaValue " + e.getMessage());
        }
        return "";
    }
}
