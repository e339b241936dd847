/*
 * Runs Twitter sign-in and account linking through one shared instance. login or bind first calls
 * isInit, which runs init on first use to create the event receiver, then sets isBind and calls
 * getAuth. getAuth fetches OAuth parameters from the server and opens the authorization page in a
 * web dialog. When the TWITTER_AUTH_SUCCESS event delivers token, secret and verifier, the
 * receiver either binds Twitter to the cached user or calls processXhLogin, which exchanges them
 * for login info and dismisses the dialog kept by login. share just opens a URL with an intent.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhWebDialog;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhTwitterHelper {
    /**
     * Set to true only at the end of init, so isInit runs init at most once.
     */
    private boolean isReady;
    /**
     * Chosen by login (false) or bind (true) before authorization, but read only when the auth
     * event arrives, so a later login or bind call changes which path that event takes.
     */
    private boolean isBind;

    /**
     * Set only by login; bind leaves any earlier dialog in place.
     */
    private XhBaseDialog mLoginDialog;
    private static SDKEventReceiver sSdkEventReceiver;

    private static class InnerHolder {
        private static final XhTwitterHelper sInstance = new XhTwitterHelper();
    }

    public static XhTwitterHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private XhTwitterHelper() {

    }

    /**
     * The receiver captures this activity, and init runs once, so every later Twitter login uses
     * the activity from the first login or bind call.
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        sSdkEventReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.TWITTER_AUTH_SUCCESS)
            public void twitterAuthSuccess(String oauth_token, String oauth_token_secret, String oauth_verifier) {
                XhLogger.d(XhString.decrypt(new byte[]{},
                        new byte[]{}));
                // Binding needs a logged-in user, since the user id and token come from the cached
                // login info.
                if (isBind) {
                    XhLogger.invoke();
                    XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service().bindSns(
                                    XhConstants.SnsType.TWITTER.getTypeCode(),
                                    xhLoginInfo.getUserId(),
                                    xhLoginInfo.getToken(),
                                    oauth_token,
                                    oauth_token_secret,
                                    oauth_verifier)
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{},
                                            new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // The Twitter type code is added to the cached link list only
                                    // after the server accepts the bind, so later checks see the
                                    // account as linked.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.TWITTER.getTypeCode());
                                }

                            });
                } else {
                    // Secret is passed before token to match processXhLogin's parameter order.
                    processXhLogin(oauth_token_secret, oauth_token, oauth_verifier, activity);
                }
            }
        };
        isReady = true;
    }

    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit returns true after running init if needed, so this branch runs on every call.
        if (isInit(activity)) {
            isBind = false;
            this.mLoginDialog = loginDialog;
            // Login and bind share one authorization flow; they differ only in isBind and the
            // saved dialog.
            getAuth(activity);
        }
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            getAuth(activity);
        }
    }

    public void share(Activity activity, String url) {
        XhLogger.invoke();
        Uri uri = Uri.parse(url);
        activity.startActivity(new Intent(XhString.decrypt(new byte[]{},
                new byte[]{}), uri));
    }

    /**
     * Each of the three keys read from the response must be present, since data.get returns null
     * for a missing key and getAsString would then throw; Uri.encode escapes each value before it
     * is joined into the URL.
     */
    private void getAuth(Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSnsParams(XhConstants.SnsType.TWITTER.getTypeCode())
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject data) {
                        XhLogger.d(XhString.decrypt(new byte[]{},
                                new byte[]{}));
                        // Build the authorization page URL from the server-provided OAuth parameters
                        String url = XhString.decrypt(new byte[]{},
                                new byte[]{}) +
                                Uri.encode(data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString()) +
                                XhString.decrypt(new byte[]{}, new byte[]{}) +
                                Uri.encode(data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString()) +
                                XhString.decrypt(new byte[]{},
                                        new byte[]{}) +
                                Uri.encode(data.get(XhString.decrypt(new byte[]{},
                                        new byte[]{})).getAsString());
                        XhWebDialog xhWebDialog = new XhWebDialog(activity, true);
                        xhWebDialog.loadUrl(url);
                        xhWebDialog.show();
                    }
                });
    }

    /**
     * The server response is passed to XhDataCacheHelper, which stores it and runs the post-login
     * steps.
     */
    private void processXhLogin(String oauth_token_secret, String oauth_token, String oauth_verifier, Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.TWITTER.getTypeCode(),
                        oauth_token,
                        oauth_token_secret,
                        oauth_verifier)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        XhLogger.d(XhString.decrypt(new byte[]{},
                                new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, data, XhConstants.SnsType.TWITTER.getDesc());
                        // The dialog is dismissed only if login supplied one and it is still
                        // showing.
                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Lazily initializes on the first login or bind so callers need not call init themselves.
     */
    private boolean isInit(Activity activity){
        if(!isReady){
            init(activity);
        }
        return isReady;
    }
}
