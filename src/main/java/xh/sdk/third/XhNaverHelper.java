/*
 * Wraps Naver ID login and the NNGLink community SDK. init reads the client id, secret, name and
 * lounge id from string resources, starts both SDKs and registers a listener that only logs. bind
 * and login set isBind, then call authenticate. Its callback reads the access token and sends
 * either bindSns, which links Naver to the signed-in game account, or loginSns, which signs in
 * with Naver. The other public methods each pass through isInit and then call NNGLink or
 * NaverIdLoginSDK; when setup has failed they do nothing or return a fallback string.
 */
package xh.sdk.third;

import android.app.Activity;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhNaverHelper {

    /**
     * Read inside the authenticate callback when it fires, so a bind or login call made before
     * that moment changes which request is sent.
     */
    private boolean isBind;
    /**
     * This field and the next three are filled from string resources by init and stay empty until
     * then.
     */
    private String clientId = "";
    private String clientSecret = "";
    private String clientName = "";
    private String loungeId = "";
    private static SDKEventReceiver sSdkEventReceiver;

    /**
     * Dialog passed to login, closed after a successful server login if it is still showing.
     */
    private XhBaseDialog mLoginDialog;
    private boolean isReady;

    private XhNaverHelper() {
    }

    public static XhNaverHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Only the first resource is checked; a zero id means it is missing, so init returns with
     * isReady false and the next isInit call tries again.
     */
    public void init(Activity act) {
        XhLogger.invoke();
        int id = ResourcesUtil.getStringId(act, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (id == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        clientId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientSecret = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientName = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        loungeId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));

        // Both SDKs get the same client id and secret, and isReady is set only after both have
        // been started.
        NaverIdLoginSDK.INSTANCE.initialize(act, clientId, clientSecret, clientName);
        NNGLink.initModule(act, loungeId, clientId, clientSecret);
        isReady = true;

        // The listener only logs SDK load and unload, in-game menu codes and Naver login state; it
        // changes nothing in this class.
        NNGLink.setSdkLoadListener(new NNGCallbackListener() {
            @Override
            public void onSdkDidUnloaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSdkDidLoaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCallInGameMenuCode(String message) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNaverLoggedIn() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNaverLoggedOut() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * 네이버 계정을 게임계정에 연동한다.
     *
     * @param act Activity
     */
    public void bind(Activity act) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit runs init when needed; if setup still fails, nothing is started.
        if (!isInit(act)) {
            return;
        }
        isBind = true;
        if (isInit(act)) {
            callLoginNaver(act);
        }
    }

    /**
     * Starts Naver authentication; the result arrives later through the callback instead of
     * through the Activity result.
     */
    private void callLoginNaver(Activity act) {
        NaverIdLoginSDK.INSTANCE.authenticate(act, new OAuthLoginCallback() {
            @Override
            public void onSuccess() {
                // The access token is the only Naver credential sent; the user id argument is left
                // empty in both flows.
                String token = NaverIdLoginSDK.INSTANCE.getAccessToken();

                if (isBind) {
                    XhLogger.invoke();
                    XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance()
                            .service()
                            .bindSns(
                                    XhConstants.SnsType.NAVER.getTypeCode(),
                                    loginInfo.getUserId(),
                                    loginInfo.getToken(),
                                    "",
                                    token,
                                    "")
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // The NAVER type code is added to the cached SNS list, so
                                    // local state shows the link without fetching it again.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.NAVER.getTypeCode());
                                }
                            });
                    return;
                }
                // Login path: sends only the token, with an empty user id and nickname.
                processXhLogin(token, "", "", act);
            }

            // onFailure and onError log the SDK's last error code and description instead of their
            // own parameters; no caller is told.
            @Override
            public void onFailure(int errorCode, String message) {
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), NaverIdLoginSDK.INSTANCE.getLastErrorCode(), NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }

            @Override
            public void onError(int errorCode, String message) {
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), NaverIdLoginSDK.INSTANCE.getLastErrorCode(), NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }
        });
    }


    /**
     * Naver 계정으로 로그인한다.
     *
     * @param act Activity
     */
    public void login(Activity act, XhBaseDialog dialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (!isInit(act)) {
            return;
        }
        isBind = false;
        mLoginDialog = dialog;
        callLoginNaver(act);
    }


    /**
     * Logs out of the Naver ID SDK only; this method does not touch the cached game login.
     */
    public void logout(Activity act) {
        if (!isInit(act)) {
            return;
        }
        NaverIdLoginSDK.INSTANCE.logout();

    }

    /**
     * startHome and the start, finish and board methods below forward straight to NNGLink and do
     * nothing when setup has failed.
     */
    public void startHome(Activity act) {
        if (!isInit(act)) {
            return;
        }
        NNGLink.startHome(act);
    }

    public void finishSdk(Activity act) {
        if (!isInit(act)) {
            return;
        }
        NNGLink.finishSdk();
    }

    public void startSorry(Activity act) {
        if (!isInit(act)) {
            return;
        }
        NNGLink.startSorry(act);
    }

    public void startBoard(Activity act, int id) {
        if (!isInit(act)) {
            return;
        }
        NNGLink.startBoard(act, id);
    }

    public void startFeed(Activity act, long id, boolean finishAll) {
        if (!isInit(act)) {
            return;
        }
        NNGLink.startFeed(act, id, finishAll);
    }

    /**
     * When setup has failed, returns a fixed string from XhString instead of asking NNGLink.
     */
    public String getCountryCode(Activity act) {
        if (!isInit(act)) {
            return XhString.decrypt(new byte[]{}, new byte[]{});
        }
        return NNGLink.getCountryCode(act);
    }

    /**
     * Sends the Naver access token with the NAVER type code. On success it passes the response to
     * XhDataCacheHelper with the NAVER description, then closes the login dialog if it is showing.
     */
    private void processXhLogin(String token, String userId, String nickName, Activity act) {
        XhRetrofitHelper.getInstance()
                .service()
                .loginSns(XhConstants.SnsType.NAVER.getTypeCode(), userId, token, nickName)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(act, data, XhConstants.SnsType.NAVER.getDesc());
                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Lazy setup: runs init only until it succeeds once, so every public method can be called
     * before init.
     */
    private boolean isInit(Activity act) {
        if (!this.isReady) {
            init(act);
        }
        return this.isReady;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InnerHolder {
        private static final XhNaverHelper sInstance = new XhNaverHelper();
    }

}
