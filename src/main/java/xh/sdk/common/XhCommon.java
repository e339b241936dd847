/*
 * Single entry point that forwards game-side calls such as init, login, payment and sharing to one
 * XhSdk instance, logging each call. init also creates an event receiver whose ON_INIT_SUCCESS
 * handler reads the cached XhGameInfo and starts XhAdCommon with that info's ad platform and ad
 * unit id. This ties ad setup to that event rather than to the end of init. reportLogEvent and
 * getStrForKey bypass XhSdk and use ReportHelper and DevicesCacheHelper directly.
 */
package xh.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.XhSdk;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

public class XhCommon {
    private final XhSdk mXhSdk;
    /**
     * Static, so each init call replaces the receiver built by the previous one.
     */
    private static SDKEventReceiver sInitReceiver;

    private XhCommon() {
        mXhSdk = new XhSdk();
    }

    public static XhCommon getInstance() {
        return XhCommon.InnerHolder.sInstance;
    }

    public void init(Activity activity) {
        XhLogger.invoke();
        // Built before mXhSdk.init runs so the receiver exists before initialization starts; its
        // handler captures this call's activity and passes it on to XhAdCommon.
        sInitReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                XhLogger.invoke();
                XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
                XhAdCommon.getInstance().init(activity, xhGameInfo.getAdMaster(), xhGameInfo.getAdUnitId());
            }
        };
        mXhSdk.init(activity);
    }

    public void login(Activity activity) {
        XhLogger.invoke();
        mXhSdk.login(activity);
    }

    public void logout(Activity activity) {
        XhLogger.invoke();
        mXhSdk.logout(activity);
    }

    public void pay(Activity activity, XhPayInfo xhPayInfo) {
        XhLogger.invoke();
        mXhSdk.pay(activity, xhPayInfo);
    }

    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();
        mXhSdk.submitRole(xhRoleInfo);
    }

    public void reportLogEvent(Context context, String event, Map<String, Object> map) {
        XhLogger.invoke();
        XhLogger.d("eventName:" + event);
        // A null map is replaced by a new HashMap, while a non-null map is changed in place: the
        // event name goes into the caller's own map under ReportHelper.EVENT_NAME, replacing any
        // value already there.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(ReportHelper.EVENT_NAME, event);
        ReportHelper.getInstance().report(context, map);
    }

    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        mXhSdk.showUserCenterDialog(activity);
    }

    public void showBindEmail(Activity activity, boolean isStartLogin) {
        XhLogger.invoke();
        mXhSdk.showBindEmail(activity,isStartLogin);
    }

    public void exit(Activity activity) {
        XhLogger.invoke();
        mXhSdk.exit(activity);
    }

    public String getChannelName() {
        XhLogger.invoke();
        return getStrForKey("channel_name");
    }


    /**
     * Looks up the key in the cached channel JSON object and returns its value as a string.
     */
    public String getStrForKey(String str) {
        XhLogger.invoke();

        return DevicesCacheHelper.getInstance().channelDataJsonObj.get(str).getAsString();
    }

    public boolean isShowDialog() {
        return mXhSdk.isShowDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        mXhSdk.onActivityResult(requestCode, resultCode, data);

    }

    public void share(Activity activity, String value, XhConstants.SnsType type) {
        XhLogger.invoke();
        mXhSdk.share(activity, value, type);
    }

    public void score(Activity activity, XhConstants.SnsType type) {
        XhLogger.invoke();
        mXhSdk.score(activity, type);
    }

    private static class InnerHolder {
        public static final XhCommon sInstance = new XhCommon();
    }
}
