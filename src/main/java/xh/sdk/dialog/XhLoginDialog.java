/*
 * Builds the account login dialog and, before showing it, tries to sign in without user input.
 * initData first runs a token auto login from the saved user info, then an automatic guest login
 * if the game info flag is set. Only if neither starts does it wire the social icons, restore the
 * terms checkbox, build the clickable terms text and call show(). Password, guest and auto login
 * responses all go through processLoginData, which passes them to XhDataCacheHelper and dismisses
 * the dialog. The failure handlers call initData again, so the form appears only after these
 * silent attempts fail or are off.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.R;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhLoginDialog extends XhBaseDialog {

    /**
     * Looks up and translates the views and attaches the listeners, but never calls show() itself;
     * the closing initData call decides whether the dialog appears at all.
     */
    public XhLoginDialog(final Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        final EditText accountEt = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        final EditText passwordEt = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        TextView forgetPasswordTv = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView registerTv = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        Button loginBt = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        Button guestLoginBt = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        final CheckBox termCb = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

        // This dialog is dismissed before the forgot-password dialog is opened and shown, then the
        // UI event is reported.
        forgetPasswordTv.setOnClickListener(v -> {
            dismiss();
            new XhForgetPasswordDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET);
        });

        registerTv.setOnClickListener(v -> {
            dismiss();
            new XhRegisterDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG);
        });


        loginBt.setOnClickListener(v -> {

            // Without the terms box ticked, a toast is shown and no request is sent; the early
            // return also skips the submit report below.
            if (!termCb.isChecked()) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            // The text is sent exactly as typed, with no trimming or empty check before the
            // request.
            String account = accountEt.getText().toString();
            String password = passwordEt.getText().toString();
            XhRetrofitHelper.getInstance().service().login(account, password).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(activity, data);
                }
            });

            // Reported right after enqueuing, so it records the attempt and not its outcome.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_SUBMIT);
        });

        guestLoginBt.setOnClickListener(v -> {

            if (!termCb.isChecked()) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            XhRetrofitHelper.getInstance().service().loginGuest().enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(activity, data);
                }

                @Override
                protected void onFail(XhResponseBase<XhLoginInfo> data) {
                    super.onFail(data);
                    // When the guest login was triggered automatically from initData the dialog is
                    // not showing yet, so a failure re-runs initData to show the normal form. The
                    // auto-guest flag was already cleared, so this cannot retry the guest login. A
                    // failure after a real button press leaves the visible dialog as it is.
                    if (!isShowing()) {
                        initData(activity, accountEt, passwordEt, guestLoginBt, termCb);
                    }
                }
            });

            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_GUEST);
        });

        // Must run last: it relies on every listener set above, and may call
        // guestLoginBt.callOnClick() or show().
        initData(activity, accountEt, passwordEt, guestLoginBt, termCb);

    }

    /**
     * Picks one of three paths. With saved user info and auto login enabled, it enqueues a token
     * login and returns. If the guest flag is set, it clicks the guest button. Otherwise it
     * prepares the form and shows it. Failure callbacks call it again, so it can run several times
     * on one dialog.
     */
    private void initData(final Activity activity, EditText accountEt, EditText passwordEt, Button guestLoginBt, CheckBox termCb) {
        String loginInfo = SpHelper.getInstance().readUserInfo();
        if (!TextUtils.isEmpty(loginInfo)) {
            // The saved user info is JSON text, parsed with the shared Gson instance.
            XhLoginInfo xhLoginInfo = CommonUtils.sGson.fromJson(loginInfo, XhLoginInfo.class);
            if (XhDataCacheHelper.getInstance().isAutoLogin()) {
                String userId = xhLoginInfo.getUserId();
                String token = xhLoginInfo.getToken();

                // Clearing the guest flag here means that if this auto login fails and initData
                // runs again, the automatic guest branch below is skipped.
                XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
                XhRetrofitHelper.getInstance().service().loginAuto(userId, token).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        processLoginData(activity, data);
                    }

                    @Override
                    protected void onFail(XhResponseBase<XhLoginInfo> data) {
                        super.onFail(data);
                        // The cached login info is cleared before initData runs again to pick
                        // another path.
                        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
                        initData(activity, accountEt, passwordEt, guestLoginBt, termCb);
                    }
                });
                // Returning keeps the dialog hidden while the auto login is in flight; processData
                // dismisses it and onFail re-enters initData.
                return;
            } else {
                // With auto login off, only the saved email is prefilled, and focus moves to the
                // password field.
                String email = xhLoginInfo.getEmail();
                if (!TextUtils.isEmpty(email)) {
                    accountEt.setText(email);
                    passwordEt.requestFocus();
                }
            }
        }
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isAutoGuestLogin()) {
            // The flag is consumed before the click, so a failed guest login that re-enters
            // initData shows the form instead of looping.
            XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);

            // The box is ticked in code because the guest click handler returns early with a toast
            // when it is unchecked.
            termCb.setChecked(true);
            guestLoginBt.callOnClick();
            return;
        }
        // Reached only when no automatic login was started; this sets up the form and finally
        // shows it.
        initSns(activity);
        termCb.setChecked(XhDataCacheHelper.getInstance().getXhGameInfo().isSelectTerm());
        initTerm();
        show();
    }

    /**
     * Shared success path for password, guest and auto login: the response goes to
     * XhDataCacheHelper with an empty string as the third argument, then the dialog closes.
     */
    private void processLoginData(Activity activity, XhLoginInfo data) {
        XhDataCacheHelper.getInstance().processLoginResponse(activity, data, "");
        dismiss();
    }


    /**
     * Hides each of the five icons whose SnsType code is missing from the game's sns list. A null
     * list leaves all of them visible, and a list holding only the GOOGLE and LINE codes hides the
     * other three. Listeners are attached whatever the visibility; each starts that provider's
     * helper login with this dialog and reports UI_LOGIN_OTHER with the provider description.
     */
    private void initSns(Activity activity) {
        ImageView googleIv = findViewByIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView facebookIv = findViewByIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView twitterIv = findViewByIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView lineIv = findViewByIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView naverIv = findViewByIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}));

        List<Integer> snsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        if (snsList != null) {
            if (!snsList.contains(XhConstants.SnsType.GOOGLE.getTypeCode())) {
                googleIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.FACE_BOOK.getTypeCode())) {
                facebookIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.TWITTER.getTypeCode())) {
                twitterIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                lineIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                naverIv.setVisibility(View.GONE);
            }
        }

        googleIv.setOnClickListener(v -> {
            // This listener does not dismiss the dialog; it stays open while the provider login
            // runs.
            XhGoogleHelper.getInstance().login(activity, XhLoginDialog.this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
            }});
        });
        facebookIv.setOnClickListener(v -> {
            XhFacebookHelper.getInstance().login(activity, XhLoginDialog.this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
            }});
        });
        twitterIv.setOnClickListener(v -> {
            XhTwitterHelper.getInstance().login(activity, XhLoginDialog.this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
            }});
        });
        lineIv.setOnClickListener(v -> {
            XhLineHelper.getInstance().login(activity, XhLoginDialog.this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE.getDesc());
            }});
        });
        naverIv.setOnClickListener(v -> {
            XhNaverHelper.getInstance().login(activity, XhLoginDialog.this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
            }});
        });
    }

    /**
     * Builds the terms sentence from three localized strings. The first occurrence of the
     * user-terms phrase and of the privacy phrase each becomes a clickable span that opens
     * XhWebDialog with the matching URL from DevicesCacheHelper. A phrase not found in the
     * sentence stays plain text.
     */
    private void initTerm() {
        TextView termTv = findViewByIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        String allTerm = LanguageHelper.getInstance().getString(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        String userTerm = LanguageHelper.getInstance().getString(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        String privacyTerm = LanguageHelper.getInstance().getString(
                XhString.decrypt(new byte[]{}, new byte[]{}));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allTerm);
        if (allTerm.contains(userTerm)) {
            int indexStart = allTerm.indexOf(userTerm);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    XhWebDialog xhWebDialog = new XhWebDialog(mActivity, false);
                    xhWebDialog.loadUrl(DevicesCacheHelper.getInstance().getUserTerm());
                    xhWebDialog.show();
                }

                //这里是点击的文本的样式设置
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces ClickableSpan's default link styling with blue fake-bold text.
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            }, indexStart, indexStart + userTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (allTerm.contains(privacyTerm)) {
            int indexStart = allTerm.indexOf(privacyTerm);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    XhWebDialog xhWebDialog = new XhWebDialog(mActivity, false);
                    xhWebDialog.loadUrl(DevicesCacheHelper.getInstance().getPrivacyTerm());
                    xhWebDialog.show();
                }

                //这里是点击的文本的样式设置
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            }, indexStart, indexStart + privacyTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Filters out drags. A tap reaches the spans only if the finger moved less than 50 px on
        // both axes between down and up. Down at (100,40) and up at (130,70) gives offsets 30 and
        // 30 and opens the link; up at (160,40) gives offsetX 60 and is swallowed.
        termTv.setMovementMethod(new LinkMovementMethod() {
            int lastX = 0;

            int lastY = 0;// 用于记录按下的坐标

            final int offset = 50;// 移动偏移量小，那么就认为是点击事件

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer,
                                        MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                if (action == MotionEvent.ACTION_DOWN) {
                    this.lastX = x;
                    this.lastY = y;
                } else if (action == MotionEvent.ACTION_UP) {
                    int offsetX = Math.abs(this.lastX - x);
                    int offsetY = Math.abs(this.lastY - y);
                    //只有移动偏移量小，才认为是点击事件得以执行
                    if (offsetX < offset && offsetY < offset) {
                        return super.onTouchEvent(widget, buffer, event);
                    }
                    // Returning true consumes the up event, so LinkMovementMethod never runs the
                    // span's onClick for a drag.
                    return true;
                }
                // Down and every other action still go to LinkMovementMethod, so it can track the
                // pressed link.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        // The spans only receive clicks because LinkMovementMethod was installed on this TextView
        // above.
        termTv.setText(spannableStringBuilder);

    }
}
