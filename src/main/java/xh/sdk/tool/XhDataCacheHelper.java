/*
 * Keeps the SDK's session state in one shared instance: game info, login info, role info and the
 * auto-login flag. processLoginResponse stores the new login info, shows a loading dialog, sends
 * registration or login reports at once, and two seconds later finishes the login if the dialog is
 * still showing. A static receiver clears the login info on logout. Storing login info also saves
 * it as JSON and updates the report uid.
 */
package xh.sdk.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhGuestTipsDialog;
import xh.sdk.dialog.XhInfoDialog;
import xh.sdk.dialog.XhLoginLoadingDialog;
import xh.sdk.third.XhGooglePayHelper;
import xh.sdk.widget.roundview.ui.RoundView;

public class XhDataCacheHelper {

    private XhGameInfo xhGameInfo;
    private XhLoginInfo xhLoginInfo;
    private XhRoleInfo xhRoleInfo;
    /**
     * Starts true and is set true again whenever a login completes.
     */
    private boolean isAutoLogin = true;

    public void processLoginResponse(Activity activity, XhLoginInfo loginInfo, String desc) {
        XhLogger.invoke();
        // Must run before the isReg check below, which reads the stored field rather than the
        // parameter.
        setXhLoginInfo(loginInfo);
        XhLoginLoadingDialog loginLoadingDialog = new XhLoginLoadingDialog(activity, desc);
        loginLoadingDialog.show();
        // Finish the login flow after the loading dialog has been shown for 2 seconds
        ThreadManager.getInstance().runOnUiThreadDelayed(() -> {
            // If the loading dialog was closed within the two seconds, none of these steps run, so
            // no login success event is published.
            if (loginLoadingDialog.isShowing()) {
                XhDataCacheHelper.getInstance().setAutoLogin(true); // 开启自动登录
                loginLoadingDialog.dismiss();
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_SUCCESS, loginInfo.getUserInfo());
                forceUpdate(activity, loginInfo);
                // Game info must already be set, since its float flag is read here.
                if (XhDataCacheHelper.getInstance().getXhGameInfo().isShowFloat()) {
                    RoundView.getInstance().showRoundView(activity);
                }
                // The guest tips dialog shows only when the server asks for it and the stored flag
                // is not true.
                boolean bindGuestTips = !SpHelper.getInstance().getBooleanValue(XhString.decrypt(new byte[]{},
                        new byte[]{}));
                if (loginInfo.isOpenBindWin() && bindGuestTips) {
                    XhLogger.invoke();
                    new XhGuestTipsDialog(activity).show();
                }
            }
        }, 2000);
        // New accounts report a registration; returning ones query purchase history and report a
        // record with 1.
        if (xhLoginInfo.isReg()) {
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_REG);
            ReportHelper.getInstance().report(activity, ReportHelper.EventName.REGISTRATION);
        } else {
            XhGooglePayHelper.getInstance().queryHistory(activity);
            XhGooglePayHelper.getInstance().reportRecord(activity, 1);
        }
        // The double-brace map is an anonymous HashMap subclass holding one entry, the user id.
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.LOGIN,
                new HashMap<String, Object>() {{
                    put(XhString.decrypt(new byte[]{},
                            new byte[]{}), loginInfo.getUserId());
                }});
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGIN);
    }

    /**
     * Logout stores null, which saves the JSON for null and resets the report uid, then closes the
     * floating view.
     */
    private static final SDKEventReceiver sSdkEvent = new SDKEventReceiver() {
        @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
        public void onLogoutSuccess() {
            XhLogger.invoke();
            XhDataCacheHelper.getInstance().setXhLoginInfo(null);
            RoundView.getInstance().closeRoundView();
        }
    };



    private XhDataCacheHelper() {
    }

    public static Object xhObject;

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    private static class InnerHolder {
        private static final XhDataCacheHelper sInstance = new XhDataCacheHelper();
    }

    public static XhDataCacheHelper getInstance() {
        return XhDataCacheHelper.InnerHolder.sInstance;
    }

    public XhGameInfo getXhGameInfo() {
        return xhGameInfo;
    }

    public void setXhGameInfo(XhGameInfo xhGameInfo) {
        this.xhGameInfo = xhGameInfo;
    }

    public XhLoginInfo getXhLoginInfo() {
        return xhLoginInfo;
    }

    /**
     * Every assignment, including null, is written to preferences and updates the report uid, so
     * the cached and stored copies stay in step.
     */
    public void setXhLoginInfo(XhLoginInfo xhLoginInfo) {
        this.xhLoginInfo = xhLoginInfo;
        String json = CommonUtils.sGson.toJson(xhLoginInfo);
        SpHelper.getInstance().saveUserInfo(json);
        if (xhLoginInfo == null) {
            ReportHelper.getInstance().setUid("");
        } else {
            ReportHelper.getInstance().setUid(xhLoginInfo.getUserId());
        }
    }

    public XhRoleInfo getXhRoleInfo() {
        return xhRoleInfo;
    }

    public void setXhRoleInfo(XhRoleInfo xhRoleInfo) {
        this.xhRoleInfo = xhRoleInfo;
    }

    /**
     * Shows an update prompt only when the server says an update exists. It cannot be closed with
     * back; cancel publishes the exit event when the update is forced and otherwise dismisses.
     * Confirm opens the update URL and leaves the dialog open.
     */
    private void forceUpdate(Activity activity, XhLoginInfo loginInfo) {
        boolean isUpdate = loginInfo.isUpdate();
        boolean isForce = loginInfo.isForceUpdate();
        if (isUpdate) {
            String updateUrl = loginInfo.getUrl();
            XhInfoDialog infoDialog = new XhInfoDialog(activity);
            infoDialog.getContentTv().setText(loginInfo.getContent());
            infoDialog.getCancelBtn().setOnClickListener(view -> {
                if (isForce) {
                    // 强制更新
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
                } else {
                    infoDialog.dismiss();
                }
            });
            infoDialog.getSureBtn().setOnClickListener(view -> {
                Uri uri = Uri.parse(updateUrl);
                activity.startActivity(new Intent(XhString.decrypt(new byte[]{},
                        new byte[]{}), uri));
            });
            infoDialog.setCancelable(false);
            infoDialog.show();
        }
    }

}
