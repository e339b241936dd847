/*
 * Implements the SDK's public calls: init, login, logout, payment, role reporting, dialogs, result
 * forwarding, share and score. init fetches game info and then checks the language pack.
 * ON_INIT_SUCCESS is published only after both steps finish, and a failure in either step
 * publishes ON_INIT_FAILED. pay, submitRole, showUserCenterDialog and showBindEmail read the
 * cached login info from XhDataCacheHelper and stop early when it is null, so login has to finish
 * first. onActivityResult uses the activity stored by init, so init must run before results are
 * forwarded.
 */
package xh.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.XHDialogSetHelper;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.dialog.XHEmailBindDialog;
import xh.sdk.dialog.XHExitDialog;
import xh.sdk.dialog.XhLoginDialog;
import xh.sdk.dialog.XhUserCenterDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhGooglePayHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

/**
 * SDK 的实现, 由 XhCommon 调用
 */
public class XhSdk {

    /**
     * Set by each init call and null before the first one; onActivityResult passes it to the
     * third-party helpers instead of taking an activity of its own.
     */
    private Activity mActivity;

    /**
     * 初始化: 上报、支付、游戏信息、语言包, 完成后发送事件 1, 失败发送事件 2
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        mActivity = activity;
        // The application is stored before any helper runs, because FileUtils and ToastUtil read
        // it back through AppGlobals.
        AppGlobals.setApplication(activity.getApplication());
        ReportHelper.getInstance().init(activity);
        XhGooglePayHelper.getInstance().init(activity);
        // On success the game info is cached, the icon is downloaded, the default language is set
        // and the chain moves on to initLanguage; init is not reported as done at this point.
        XhRetrofitHelper.getInstance().service().getGameInfo().enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
            @Override
            protected void processData(XhGameInfo gameInfo) {
                XhDataCacheHelper.getInstance().setXhGameInfo(gameInfo);
                // 悬浮球图标
                CommonUtils.downloadImage(gameInfo.getIconUrl(), activity.getFilesDir().getPath());
                LanguageHelper.getInstance().setDefLanguage(gameInfo.getDefLanguage());
                // ON_INIT_SUCCESS is published only from initLanguage, either at once or after the
                // pack download.
                initLanguage(activity, gameInfo.getLangVersion());
            }

            @Override
            protected void onFail(XhResponseBase<XhGameInfo> body) {
                super.onFail(body);
                // super.onFail runs its base handling first, then the game is told that init
                // stopped.
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_FAILED);
            }
        });
    }

    /**
     * 本地语言包与服务器版本不一致时更新
     */
    private void initLanguage(Activity activity, String langVersion) {
        // When checkCacheFile returns false nothing is downloaded and init finishes with the pack
        // already on disk.
        if (!LanguageHelper.getInstance().checkCacheFile(activity, langVersion)) {
            initSuccess();
            return;
        }
        XhRetrofitHelper.getInstance().service().initAndroidLang().enqueue(new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject langJson) {
                // The downloaded pack is stored together with langVersion before init is reported
                // as done.
                LanguageHelper.getInstance().upCacheFile(activity, langJson, langVersion);
                initSuccess();
            }

            @Override
            protected void onFail(XhResponseBase<JsonObject> body) {
                super.onFail(body);
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_FAILED);
            }
        });
    }

    /**
     * Both init paths end here; XhUtils.initSuccess runs before the event, so its work is finished
     * when subscribers react.
     */
    private void initSuccess() {
        XhUtils.initSuccess();
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_SUCCESS);
    }

    public void login(Activity activity) {
        XhLogger.invoke();
        // Only constructs XhLoginDialog; unlike the other dialogs here, show() is not called on
        // it.
        new XhLoginDialog(activity);
    }

    /**
     * 登出三方账号, 发送事件 13
     */
    public void logout(Activity activity) {
        XhLogger.invoke();
        // Only Google and Naver get a sign-out call, and the cached login info is not cleared
        // here; the event is published as soon as both calls return.
        XhGoogleHelper.getInstance().logout(activity);
        XhNaverHelper.getInstance().logout(activity);
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
    }

    /**
     * 向服务器创建订单, 再交给 Google 支付
     */
    public void pay(Activity activity, XhPayInfo xhPayInfo) {
        XhLogger.invoke();
        // Without login the call only logs and returns, so the game gets no event for this
        // payment.
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (loginInfo == null) {
            XhLogger.e("pay: not logged in");
            return;
        }
        XhPayRequest request = new XhPayRequest();
        request.setUserId(loginInfo.getUserId());
        request.setToken(loginInfo.getToken());
        // The game's own trade number is sent as game_trade_no.
        request.setGameTradeNo(xhPayInfo.getTradeNo());
        request.setGoodsId(xhPayInfo.getGoodsId());
        request.setGoodsName(xhPayInfo.getGoodsName());
        request.setAmount(xhPayInfo.getAmount());
        // Role fields are filled only if submitRole has cached a role; otherwise they stay null
        // and roleLevel stays 0.
        XhRoleInfo roleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
        if (roleInfo != null) {
            request.setServerId(roleInfo.getServerId());
            request.setServerName(roleInfo.getServerName());
            request.setRoleId(roleInfo.getRoleId());
            request.setRoleName(roleInfo.getRoleName());
            request.setRoleLevel(roleInfo.getRoleLevel());
        }
        // The server's order, not the game's XhPayInfo, goes to Google Pay; a createPay failure
        // gets only the base onFail handling.
        XhRetrofitHelper.getInstance().service().createPay(request).enqueue(new XhResponseBaseCallBack<XhOrderInfo>() {
            @Override
            protected void processData(XhOrderInfo orderInfo) {
                XhGooglePayHelper.getInstance().pay(activity, orderInfo);
            }
        });
    }

    /**
     * 保存角色, 按数据类型上报: 1 创建角色, 2 角色升级
     */
    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();
        // The role is cached before the login check, so a later pay can use it even when this
        // report is skipped.
        XhDataCacheHelper.getInstance().setXhRoleInfo(xhRoleInfo);
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (loginInfo == null) {
            XhLogger.e("submitRole: not logged in");
            return;
        }
        XhSubmitRoleRequest request = new XhSubmitRoleRequest();
        request.setUserId(loginInfo.getUserId());
        request.setToken(loginInfo.getToken());
        request.setServerId(xhRoleInfo.getServerId());
        request.setServerName(xhRoleInfo.getServerName());
        request.setRoleId(xhRoleInfo.getRoleId());
        request.setRoleName(xhRoleInfo.getRoleName());
        request.setRoleLevel(xhRoleInfo.getRoleLevel());
        request.setRoleCreateTime(xhRoleInfo.getRoleCreateTime());
        Call<XhResponseBase<Void>> call;
        // dataType selects the endpoint: 1 calls createRole and 2 calls upgradeRole; any other
        // value, such as an unset 0, is logged and no request is sent.
        switch (xhRoleInfo.getDataType()) {
            case 1:
                call = XhRetrofitHelper.getInstance().service().createRole(request);
                break;
            case 2:
                call = XhRetrofitHelper.getInstance().service().upgradeRole(request);
                break;
            default:
                XhLogger.e("submitRole: unknown data type " + xhRoleInfo.getDataType());
                return;
        }
        // A successful report only logs, and no event is published either way.
        call.enqueue(new XhResponseBaseCallBack<Void>() {
            @Override
            protected void processData(Void data) {
                XhLogger.d("submitRole success " + xhRoleInfo.getDataType());
            }
        });
    }

    public void showUserCenterDialog(Activity activity) {
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (loginInfo == null) {
            XhLogger.e("showUserCenterDialog: not logged in");
            return;
        }
        new XhUserCenterDialog(activity, loginInfo).show();
    }

    /**
     * 绑定邮箱, 弹窗关闭时已绑定发送事件 31, 否则 32; 未登录时 isStartLogin 为 true 则打开登录
     */
    public void showBindEmail(Activity activity, boolean isStartLogin) {
        // Without login ON_BIND_EMAIL_FAIL is published first, and the login dialog opens
        // afterwards only when isStartLogin is true.
        if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
            XhLogger.e("showBindEmail: not logged in");
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
            if (isStartLogin) {
                login(activity);
            }
            return;
        }
        XHEmailBindDialog dialog = new XHEmailBindDialog(activity);
        // The result is decided when the dialog closes by reading the cached login info again: a
        // non-empty email publishes success; an empty email or cleared login info publishes
        // failure.
        dialog.setOnDismissListener(d -> {
            XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
            boolean bound = loginInfo != null && !TextUtils.isEmpty(loginInfo.getEmail());
            SDKEventPublisher.getInstance().publish(bound ? SDKEventKey.ON_BIND_EMAIL_SUCCESS : SDKEventKey.ON_BIND_EMAIL_FAIL);
        });
        dialog.show();
    }

    public void exit(Activity activity) {
        new XHExitDialog(activity).show();
    }

    public boolean isShowDialog() {
        // True while XHDialogSetHelper holds at least one SDK dialog.
        return !XHDialogSetHelper.getInstance().getBaseDialogSet().isEmpty();
    }

    /**
     * Google, Facebook and Line each receive every result; Naver and Twitter receive none here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhGoogleHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhFacebookHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhLineHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void share(Activity activity, String value, XhConstants.SnsType type) {
        // Only FACE_BOOK and TWITTER can share; any other type only logs, e.g. "share: unsupported
        // line".
        switch (type) {
            case FACE_BOOK:
                XhFacebookHelper.getInstance().share(activity, value);
                break;
            case TWITTER:
                XhTwitterHelper.getInstance().share(activity, value);
                break;
            default:
                XhLogger.e("share: unsupported " + type.getDesc());
                break;
        }
    }

    public void score(Activity activity, XhConstants.SnsType type) {
        // Only GOOGLE can score; any other type is logged by its desc.
        if (type == XhConstants.SnsType.GOOGLE) {
            XhGoogleHelper.getInstance().score(activity);
        } else {
            XhLogger.e("score: unsupported " + type.getDesc());
        }
    }
}
