/*
 * Runs an email sign-up dialog that reads email, password and, when the cached game info asks for
 * one, a verification code. It sends a code request or a registration request through the shared
 * Retrofit service. A successful registration is handed to the data cache helper as a login, and
 * the dialog closes. The countDownTimer field is shared by the code button's countdown and by
 * dismiss, which stops it. The back and close icons both leave for a new login dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 注册弹窗
 */
public class XhRegisterDialog extends XhBaseDialog {
    /**
     * The one countdown driving the code button; startCountDownTask replaces it, and
     * cancelCountDownTask and dismiss stop it.
     */
    private CountDownTimer countDownTimer;

    public XhRegisterDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        ImageView ivBack = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView ivClose = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etEmail = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etPassword = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etCode = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // The same isSendRegCode flag is read again at submit time, so whether a code is required
        // is decided by the cached game info at each call.
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
            Button btnCode = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            // A code is requested only for a non-empty email, and the countdown starts as soon as
            // the request is queued, without waiting for the reply; the report event fires on
            // every tap, even with an empty email.
            btnCode.setOnClickListener(v -> {
                String email = etEmail.getText().toString();
                if (!TextUtils.isEmpty(email)) {
                    XhRetrofitHelper.getInstance().service()
                            .code("", "", email, XhConstants.EmailCodeType.REGISTER.getTypeCode())
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                // The success body is empty, so a reply changes nothing in the
                                // dialog.
                                @Override
                                protected void processData(Void data) {
                                }
                            });
                    startCountDownTask(btnCode);
                }
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_CODE);
            });
        } else {
            // With codes turned off, a view found by name is hidden so the code entry does not
            // appear.
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setVisibility(View.GONE);
        }
        Button btRegister = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // Back and close act alike: this dialog is dismissed, which also stops any countdown, and
        // a new login dialog is constructed.
        ivBack.setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        // Checks run in order email, password, then code when required; the first empty field
        // shows a toast and returns, so nothing is sent and no submit event is reported.
        btRegister.setOnClickListener(v -> {
            String email = etEmail.getText().toString();
            String password = etPassword.getText().toString();
            // Default code, kept only when codes are off; with the flag on it is replaced by the
            // field's text.
            String code = XhString.decrypt(new byte[]{}, new byte[]{});
            if (TextUtils.isEmpty(email)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            XhRetrofitHelper.getInstance().service().emailReg(email, password, code)
                    .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                        @Override
                        protected void processData(XhLoginInfo data) {
                            // On success a toast is shown, the login info goes to the cache helper
                            // with an empty third argument, and the dialog is dismissed.
                            toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            XhDataCacheHelper.getInstance().processLoginResponse(activity, data,
                                    "");
                            dismiss();
                        }
                    });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_SUBMIT);
        });
    }

    /**
     * Cancels first so two timers never drive the same button; that cancel also runs onFinish,
     * resetting the button before the new countdown starts.
     */
    protected void startCountDownTask(TextView tvCode) {
        cancelCountDownTask();
        // Runs 60300 ms with 1000 ms ticks; integer division truncates, so the first tick at about
        // 60300 ms shows 60 and one at 59299 ms shows 59.
        countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so the button cannot start a second request until
                // onFinish runs.
                tvCode.setEnabled(false);
                long time = (millisUntilFinished / 1000);
                tvCode.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), time));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                String msg = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                tvCode.setText(msg);
                Drawable backgroundId = ResourcesUtil.getDrawableByName(tvCode.getContext(),
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                tvCode.setBackground(backgroundId);
            }
        }.start();

        // Sets the counting background; onFinish later swaps in a different drawable when the
        // countdown ends or is cancelled.
        tvCode.setBackground(ResourcesUtil.getDrawableByName(tvCode.getContext(), XhString.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here to re-enable the button
     * and restore its label and background.
     */
    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed before the timer is stopped, so the button's ticks do not
        // outlive the dialog.
        super.dismiss();
        cancelCountDownTask();
    }

    @Deprecated
    private void initTerm() {
        TextView tv_term = findViewByIdName(
                XhString.decrypt(new byte[]{},
                        new byte[]{}));
        String termStr = LanguageHelper.getInstance().getString(
                XhString.decrypt(new byte[]{}, new byte[]{}));
        String term = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String privacy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        SpannableStringBuilder style = new SpannableStringBuilder(termStr);
        // 用户条款
        if (termStr.contains(term)) {
            // indexOf finds only the first occurrence; the span covers from i up to but not
            // including i plus the term's length.
            int i = termStr.indexOf(term);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    XhWebDialog xhWebDialog = new XhWebDialog(mActivity, false);
                    xhWebDialog.loadUrl(DevicesCacheHelper.getInstance().getUserTerm());
                    xhWebDialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the linked part in the paint's link color and fake bold.
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, i, i + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 隐私条款
        if (termStr.contains(privacy)) {
            int indexOf = termStr.indexOf(privacy);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    XhWebDialog xhWebDialog = new XhWebDialog(mActivity, false);
                    xhWebDialog.loadUrl(DevicesCacheHelper.getInstance().getPrivacyTerm());
                    xhWebDialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, indexOf, indexOf + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the link movement method so that a drag can suppress the link click on release.
        tv_term.setMovementMethod(new LinkMovementMethod() {
            int lastX;
            int lastY;
            final int offset = 50;

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int nowX = (int) event.getX();
                int nowY = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = nowX;
                        lastY = nowY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The distance is last minus now, so it is positive only for leftward or
                        // upward moves; a press at x=200 released at x=120 gives 80, not under 50,
                        // so the release is consumed and no link fires.
                        int disX = lastX - nowX;
                        int disY = lastY - nowY;
                        // a finger moved too far is treated as a scroll, not a link click
                        if (disX < offset && disY < offset) {
                            break;
                        }
                        return true;
                }
                // Presses, short moves and other actions go to LinkMovementMethod, which triggers
                // the span under the finger on release.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        // The styled text is set after the movement method so the clickable spans respond to
        // touches.
        tv_term.setText(style);
    }
}
