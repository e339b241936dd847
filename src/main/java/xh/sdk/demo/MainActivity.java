/*
 * Demo screen that drives the XhCommon SDK singleton. onCreate builds an SDKEventReceiver whose
 * @Subscribe methods log each SDK outcome, then calls init with this activity, then wires each
 * button to one SDK call with fixed sample data. Because init comes before any listener is
 * attached, every SDK call made from a click happens after init was requested. Activity results
 * are passed on to the SDK, and the receiver reference is dropped in onDestroy.
 */
package xh.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;

import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.XhCommon;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;

public class MainActivity extends Activity {

    /**
     * Set only in onCreate and cleared in onDestroy.
     */
    private SDKEventReceiver mSdkEventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Activity activity = this;
        // Each handler is matched to an SDK event by its @Subscribe key. onLoginSuccess is the
        // only handler that takes an argument, the XhUserInfo it logs.
        mSdkEventReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                logD("ON_INIT_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
            public void onLoginSuccess(XhUserInfo userInfo) {
                logD("ON_LOGIN_SUCCESS:" + userInfo);
            }

            @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
            public void onLogoutSuccess() {
                logD("ON_LOGOUT_SUCCESS");
                // A logout is followed straight away by a new login call on the captured activity,
                // so the demo returns to the login flow.
                XhCommon.getInstance().login(activity);
            }

            @Subscribe(event = SDKEventKey.ON_EXIT_SUCCESS)
            public void onExitSuccess() {
                logD("ON_EXIT_SUCCESS");
                // finish closes the screen and System.exit(0) then ends the whole process, so no
                // app code runs after this handler.
                finish();
                System.exit(0);
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
            public void onFacebookShareSuccess() {
                logD("FACEBOOK_SHARE_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
            public void onFacebookShareFail() {
                logD("FACEBOOK_SHARE_FAIL");
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_CANCEL)
            public void onFacebookShareCancel() {
                logD("FACEBOOK_SHARE_CANCEL");
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
            public void onGoogleScoreSuccess() {
                logD("GOOGLE_SCORE_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_FAIL)
            public void onGoogleScoreFail() {
                logD("GOOGLE_SCORE_FAIL");
            }

            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_SUCCESS)
            public void onBindEmailSuccess() {
                logD("ON_BIND_EMAIL_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_FAIL)
            public void onBindEmailFail() {
                logD("ON_BIND_EMAIL_FAIL");
            }

        };
        // Called before the click listeners below are attached, so no button can reach the SDK
        // before init has been requested.
        XhCommon.getInstance().init(this);
        findViewById(R.id.login_btn).setOnClickListener((view) -> XhCommon.getInstance().login(this));

        EditText eventValue = findViewById(R.id.event_value);
        findViewById(R.id.event_submit).setOnClickListener((view) -> {
            String event = eventValue.getText().toString();
            // Empty input shows a toast and returns without reporting. Any non-empty text is sent
            // unchanged as the event name.
            if (TextUtils.isEmpty(event)) {
                ToastUtil.showRawMsg("");
                return;
            }
            // The anonymous HashMap subclass adds no entries, so the event is reported with an
            // empty parameter map.
            XhCommon.getInstance().reportLogEvent(this, event, new HashMap<String, Object>() {
            });
        });
        // Clicking this button has no effect.
        findViewById(R.id.event_test).setOnClickListener((view) -> {
        });
        findViewById(R.id.pay_btn).setOnClickListener((view) -> {
            // Sample order with goods id "xh_test" and amount "1". The amount is passed as a
            // string, not a number.
            XhPayInfo payInfo = new XhPayInfo();
            payInfo.setTradeNo("");
            payInfo.setGoodsId("xh_test");
            payInfo.setGoodsName("");
            payInfo.setAmount("1");
            XhCommon.getInstance().pay(this, payInfo);
        });
        findViewById(R.id.create_btn).setOnClickListener((view) -> {
            // Sends dataType 1 with a creation time in Unix seconds as a string. For example,
            // 1700000000123 ms / 1000 = 1700000000, and + "" gives "1700000000".
            XhRoleInfo xhRoleInfo = new XhRoleInfo();
            xhRoleInfo.setRoleId("001");
            xhRoleInfo.setRoleName("");
            xhRoleInfo.setRoleLevel(1);
            xhRoleInfo.setServerId("110");
            xhRoleInfo.setServerName("");
            xhRoleInfo.setDataType(1);
            xhRoleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");
            XhCommon.getInstance().submitRole(xhRoleInfo);
        });
        findViewById(R.id.upgrade_btn).setOnClickListener((view) -> {
            // Sends dataType 2 with no creation time. setRoleLevel is called twice and the later
            // call overwrites the first, so level 2 is submitted.
            XhRoleInfo xhRoleInfo = new XhRoleInfo();
            xhRoleInfo.setRoleId("001");
            xhRoleInfo.setRoleName("");
            xhRoleInfo.setRoleLevel(1);
            xhRoleInfo.setServerId("110");
            xhRoleInfo.setServerName("");
            xhRoleInfo.setDataType(2);
            xhRoleInfo.setRoleLevel(2);
            XhCommon.getInstance().submitRole(xhRoleInfo);
        });
        findViewById(R.id.logout_btn).setOnClickListener((view) -> XhCommon.getInstance().logout(this));
        findViewById(R.id.exit_btn).setOnClickListener((view) -> {
            XhCommon.getInstance().exit(this);
        });
        findViewById(R.id.show_bind_btn).setOnClickListener((view) -> {
            XhCommon.getInstance().showUserCenterDialog(this);
        });
        EditText shareEt = findViewById(R.id.share_et);
        // An empty field falls back to a fixed sample link; otherwise the typed text is shared as
        // it is. The Twitter button below follows the same rule with its own default.
        findViewById(R.id.share_facebook_btn).setOnClickListener((t) -> {
            String url = shareEt.getText().toString();
            if (TextUtils.isEmpty(url)) {
                url = "https://share.example/demo/link";
            }
            XhCommon.getInstance().share(this, url, XhConstants.SnsType.FACE_BOOK);
        });
        findViewById(R.id.share_twitter_btn).setOnClickListener((t) -> {
            String url = shareEt.getText().toString();
            if (TextUtils.isEmpty(url)) {
                url = "https://twitter.com/intent/tweet?url=https://twitter.com/sample_account&amp;text=测试字符串";
            }
            XhCommon.getInstance().share(this, url, XhConstants.SnsType.TWITTER);
        });
        findViewById(R.id.google_pays_core_btn).setOnClickListener((t) -> {
            // Asks the SDK for a score flow with the GOOGLE SNS type.
            XhCommon.getInstance().score(this, XhConstants.SnsType.GOOGLE);
        });

        findViewById(R.id.bind_email_btn).setOnClickListener((t) -> {
            XhCommon.getInstance().showBindEmail(this, true);
        });

    }

    /**
     * Every event handler above logs through here, so all demo output carries the "Demo: " prefix.
     */
    public void logD(String str) {
        XhLogger.d("Demo: " + str);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the framework's own handling, so the SDK receives every result this
        // activity gets, whatever its request code.
        XhCommon.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's reference to the receiver once the screen is destroyed.
        mSdkEventReceiver = null;
    }
}
