/*
 * Connects the SDK's account flow to Facebook Login and Facebook link sharing. init first checks
 * that two string resources exist. It then initializes the Facebook SDK, creates one
 * CallbackManager and registers one login callback on it. login and bind both go through isInit,
 * which runs init lazily, and then either reuse a current unexpired access token or start a
 * Facebook login. The login result reaches the callback only if the host forwards its activity
 * results through onActivityResult. The isBind flag, set by whichever of login or bind ran last,
 * decides whether a Facebook success binds the account to the cached user or signs in to the SDK
 * through loginSns.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Collections;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * Singleton held by the InnerHolder idiom, so the instance is built on the first getInstance call
 * and class initialization keeps that thread-safe.
 */
public class XhFacebookHelper {
    public static XhFacebookHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Becomes true only at the end of a successful init, so a failed resource check leaves it
     * false and the next isInit call tries init again.
     */
    private boolean isReady;
    /**
     * Read inside the login callback when the result arrives, not when the request is made, so a
     * later login or bind call changes how a pending result is handled.
     */
    private boolean isBind;
    private CallbackManager callbackManager;
    /**
     * Set only by login and dismissed after a successful SDK login; bind never touches it.
     */
    private XhBaseDialog mLoginDialog;

    public boolean isInit() {
        return isReady;
    }

    public void init(Activity activity) {
        XhLogger.invoke();
        // A resource id of 0 is treated as a missing resource, so if either lookup returns 0 the
        // method logs, shows a toast and returns before any Facebook setup.
        int resId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        int resId2 = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (resId == 0 || resId2 == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // The SDK is initialized before the CallbackManager is created and the callback
        // registered, so results forwarded later find a live manager.
        FacebookSdk.sdkInitialize(activity);
        callbackManager = CallbackManager.Factory.create();
        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                String token = accessToken.getToken();
                String userId = accessToken.getUserId();
                // The branch depends on the last login or bind call: true binds Facebook to the
                // current SDK user, false signs in with Facebook.
                if (isBind) {
                    XhLogger.invoke();
                    // Binding needs an existing SDK session, because the cached user id and token
                    // are sent together with the Facebook user id and token.
                    XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), loginInfo.getUserId(), loginInfo.getToken(), userId, token, "")
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // Adds the Facebook type code to the cached sns list on
                                    // success, so local state shows the binding without reloading
                                    // login info.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.FACE_BOOK.getTypeCode());
                                }
                            });
                } else {
                    processXhLogin(token, userId, activity);
                }

            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                error.printStackTrace();
            }
        };
        // Registered once per successful init, because isInit skips init after isReady is set.
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        isReady = true;

    }

    private void processXhLogin(String token, String userId, Activity activity) {
        // Exchanges the Facebook user id and token for an SDK login. On success the response is
        // handed to processLoginResponse, tagged with the Facebook description, and the login
        // dialog is dismissed if it is still showing.
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), userId, token, "")
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo loginInfo) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, loginInfo, XhConstants.SnsType.FACE_BOOK.getDesc());
                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Must be called from the host Activity's onActivityResult for login and share results to
     * reach their callbacks; before init the manager is null and the call does nothing.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit may run init here; if the resource check fails, bind does nothing.
        if (isInit(activity)) {
            isBind = true;
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(XhString.decrypt(new byte[]{}, new byte[]{})));
        }
    }

    public void login(Activity activity, XhBaseDialog dialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            // Stored before the branch, so both the token-reuse path and the Facebook UI path can
            // dismiss it after the SDK login.
            mLoginDialog = dialog;
            isBind = false;
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // An existing unexpired token skips the Facebook login UI and goes straight to the SDK
            // login.
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                processXhLogin(accessToken.getToken(), accessToken.getUserId(), activity);
            } else {
                LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(XhString.decrypt(new byte[]{}, new byte[]{})));

            }
        }
    }

    public void share(Activity activity, String url) {
        ShareDialog dialog = new ShareDialog(activity);
        FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
            }

        };
        // Share results go through the same CallbackManager that init created, so they also arrive
        // through onActivityResult.
        dialog.registerCallback(callbackManager, callback);

        // If the dialog cannot show link content, nothing is shown and no share event is
        // published.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
            dialog.show(linkContent);

        }
    }

    /**
     * Runs init lazily and reports whether setup has succeeded, either now or earlier.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    private XhFacebookHelper() {
        //no-op
    }

    private static class InnerHolder {
        private static final XhFacebookHelper sInstance = new XhFacebookHelper();
    }

}
