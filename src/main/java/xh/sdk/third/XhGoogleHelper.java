/*
 * Connects the SDK's account flow to Google Sign-In, and starts the Google Play in-app review.
 * init checks that a string resource exists, then builds a sign-in client that asks for email and
 * an ID token. login and bind both start the sign-in intent under RC_SIGN_IN, and the host must
 * forward its activity results to onActivityResult. onActivityResult parses the result and passes
 * it to handleSignInResult, where the isBind flag chooses between binding Google to the cached SDK
 * user and signing in through loginSns. score runs the two-step review flow and publishes a
 * success or failure event.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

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

public class XhGoogleHelper {
    public static XhGoogleHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that marks the sign-in result in onActivityResult; results with any other
     * request code are ignored.
     */
    private static final int RC_SIGN_IN = 1288;
    private XhBaseDialog mLoginDialog;
    private boolean isBind;
    /**
     * Becomes true only after the client is built, so isInit retries init while it is false.
     */
    private boolean isReady;

    public void init(Activity activity) {
        XhLogger.invoke();
        int resId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // A zero id means the resource is missing, so init logs, shows a toast and returns without
        // building the client.
        if (resId == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{})))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        isReady = true;
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            // Set before the sign-in intent starts, because handleSignInResult reads it only when
            // the result comes back.
            isBind = true;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    public void login(Activity activity, XhBaseDialog dialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            // Assigning after startActivityForResult still works, because the result comes back
            // later through onActivityResult and not during this call.
            mLoginDialog = dialog;
        }
    }

    public void logout(Activity activity) {
        if (isInit(activity)) {
            // The returned task is not observed, so sign-out completion and failure are not
            // reported.
            mGoogleSignInClient.signOut();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        if (requestCode == RC_SIGN_IN) {
            // Parses the sign-in result from the intent; a failed sign-in shows up later as an
            // ApiException from getResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(activity, task);
        }
    }

    public void score(Activity activity) {
        XhLogger.invoke();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // Review info must be requested first, and only a successful request lets launchReviewFlow
        // run with that info.
        manager.requestReviewFlow().addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                ReviewInfo info = requestTask.getResult();
                manager.launchReviewFlow(activity, info).addOnCompleteListener(finishTask -> {
                    if (finishTask.isSuccessful()) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else if (finishTask.isComplete()) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else {
                        XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + finishTask.getException());
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
                    }
                });
            } else {
                // If the review info request fails, no review is shown and failure is published.
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + requestTask.getException());
                SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
            }
        });
    }

    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    private void handleSignInResult(Activity activity, Task<GoogleSignInAccount> completedTask) {
        XhLogger.invoke();
        GoogleSignInAccount account = null;
        try {
            // getResult throws ApiException when sign-in failed, so the catch below handles every
            // failed attempt before any server call.
            account = completedTask.getResult(ApiException.class);
            String id = account.getId();
            String idToken = account.getIdToken();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + id);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));

            // True when bind ran last: the Google id and ID token are bound to the cached SDK
            // user's id and token instead of starting a new session.
            if (isBind) {
                XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.GOOGLE.getTypeCode(), loginInfo.getUserId(), loginInfo.getToken(), id, idToken, "")
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                // Records the Google binding in the cached sns list so local state
                                // matches the server without reloading.
                                XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.GOOGLE.getTypeCode());
                            }
                        });
            } else {
                // 该部分代码可以与服务器交互
                XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.GOOGLE.getTypeCode(), id, idToken, "")
                        .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                            @Override
                            protected void processData(XhLoginInfo loginInfo) {
                                // The login response is processed under the Google description,
                                // and then the dialog passed to login is closed if it is still
                                // showing.
                                XhDataCacheHelper.getInstance().processLoginResponse(activity, loginInfo, XhConstants.SnsType.GOOGLE.getDesc());
                                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                                    mLoginDialog.dismiss();
                                }
                            }
                        });
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            // The toast adds the exception message to the shown text, so the user sees the failure
            // reason.
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
    }

	/**
	 * Private so that the holder's instance is the only one.
	 */
	private XhGoogleHelper() {
        //no-op
	}
	
	/**
	 * Lazy holder: the instance is created the first time getInstance reads it.
	 */
	private static class InnerHolder {
		private static final XhGoogleHelper sInstance = new XhGoogleHelper();
	}
}
