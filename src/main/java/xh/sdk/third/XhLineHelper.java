/*
 * Runs LINE login for two purposes: linking a LINE account to the game account already signed in,
 * or signing in to the game server with LINE. A single shared instance reads the LINE channel id
 * from a string resource, and every entry point goes through isInit, which retries setup until
 * that resource is found. bind and login set the isBind flag and start the LINE login screen with
 * startActivityForResult. The host Activity must forward its onActivityResult here, where the
 * result is read and, depending on isBind, either bindSns or loginSns is sent. isBind and
 * mLoginDialog carry state from the launch to the later result, so a second call before the result
 * arrives overwrites them.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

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

public class XhLineHelper {

    /**
     * Set to true by bind and false by login before the login screen starts, and read when the
     * result returns to choose between linking the account and signing in.
     */
    private boolean isBind;
    /**
     * LINE channel id taken from a string resource in init; it stays empty until init finds that
     * resource.
     */
    private String channelId = "";
    private static SDKEventReceiver sSdkEventReceiver;

    /**
     * Dialog passed to login, closed after a successful server login if it is still showing; bind
     * leaves it unchanged.
     */
    private XhBaseDialog mLoginDialog;

    /**
     * Passed to startActivityForResult and matched in onActivityResult, so that only the LINE
     * result is handled among the Activity's results.
     */
    private static final int REQUEST_CODE = 1606;
    /**
     * True only after init has found the resource; isInit reads this flag.
     */
    private boolean isReady;

    private XhLineHelper() {
    }

    public static XhLineHelper getInstance() {
        return InnerHolder.sInstance;
    }
    /**
     * A resource id of zero means the app defines no such string, so init logs and returns with
     * isReady still false, and the next isInit call tries again.
     */
    public void init(Activity act){
        XhLogger.invoke();
        int id = ResourcesUtil.getStringId(act, XhString.decrypt(new byte[]{}, new byte[]{}));
        if(id==0){
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        channelId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        isReady = true;
    }

    /**
     * LINE 계정을 게임계정에 연동한다.
     *
     * @param act Activity
     */
    public void bind(Activity act) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit runs init when needed; if setup still fails, nothing is started.
        if (!isInit(act)) {
            return;
        }
        // onActivityResult reads this flag to send a successful result to bindSns instead of the
        // login request.
        isBind = true;
        if (isInit(act)) {
            callLoginLine(act);
        }
    }

    /**
     * Builds the login intent from channelId and starts it; the result arrives later in
     * onActivityResult under REQUEST_CODE. Any exception is only logged, so the caller gets no
     * failure signal.
     */
    private void callLoginLine(Activity act) {
        try {
            Intent loginIntent = LineLoginApi.getLoginIntent(
                    act,
                    channelId,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .scopes(Arrays.asList(Scope.OPENID_CONNECT))
                            .build());
            act.startActivityForResult(loginIntent, REQUEST_CODE);

        } catch (Exception e) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * LINE 계정으로 로그인한다.
     *
     * @param act Activity
     */
    public void login(Activity act, XhBaseDialog dialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (!isInit(act)) {
            return;
        }
        // Clearing the flag sends a successful result to processXhLogin; the dialog is kept so
        // that it can be closed after the server responds.
        isBind = false;
        mLoginDialog = dialog;
        callLoginLine(act);
    }


    /**
     * Results with any other request code are ignored.
     */
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        if (requestCode == REQUEST_CODE) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

            switch (result.getResponseCode()) {
                case SUCCESS: {
                    // Token and user id stay empty strings when the result has no ID token or
                    // profile, and they are sent to the server as they are.
                    String token = "";
                    LineIdToken lineIdToken = result.getLineIdToken();
                    if (lineIdToken != null) {
                        token = lineIdToken.getRawString();
                    }

                    LineProfile lineProfile = result.getLineProfile();
                    String userId = "";
                    if (lineProfile != null) {
                        userId = lineProfile.getUserId();
                    }

                    if (isBind) {
                        // 서버에 계정 연동을 요청한다.
                        XhLogger.invoke();
                        // Linking uses the cached user id and token of the current game account,
                        // so a game login must already exist.
                        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                        XhRetrofitHelper.getInstance()
                                .service()
                                .bindSns(
                                        XhConstants.SnsType.LINE.getTypeCode(),
                                        loginInfo.getUserId(),
                                        loginInfo.getToken(),
                                        userId,
                                        token,
                                        "")
                                .enqueue(new XhResponseBaseCallBack<Void>() {
                                    @Override
                                    protected void processData(Void data) {
                                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        // The LINE type code is added to the cached SNS list, so
                                        // local state shows the link without fetching it again.
                                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.LINE.getTypeCode());
                                    }
                                });
                        // Returning here keeps the linking flow from also sending a login request.
                        return;
                    }
                    // 서버에 로그인을 요청한다.
                    processXhLogin(token, userId, "", act);
                    break;
                }

                // A cancelled login is only logged; no caller is told.
                case CANCEL:
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    break;

                default:
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    XhLogger.e(result.getErrorData().toString());
            }
        }
    }

    /**
     * Sends the LINE user id and ID token with an empty nickname. On success it passes the
     * response to XhDataCacheHelper with the LINE description, then closes the login dialog if it
     * is showing.
     */
    private void processXhLogin(String token, String userId, String nickName, Activity act) {
        XhRetrofitHelper.getInstance()
                .service()
                .loginSns(XhConstants.SnsType.LINE.getTypeCode(), userId, token, nickName)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(act, data, XhConstants.SnsType.LINE.getDesc());
                        if(mLoginDialog!=null&&mLoginDialog.isShowing()){
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Lazy setup: runs init only until it succeeds once, then returns the stored result.
     */
    private boolean isInit(Activity act){
        if(!this.isReady){
            init(act);
        }
        return this.isReady;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InnerHolder {
        private static final XhLineHelper sInstance = new XhLineHelper();
    }

}
