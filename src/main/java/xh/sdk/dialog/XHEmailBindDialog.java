/*
 * Dialog that links an email to the cached login. One button asks the server for a code and, on
 * success, starts a countdown on that button. The submit button checks three fields and, on
 * success, stores the email in the cached XhLoginInfo and closes the dialog. Both requests go
 * through XhRetrofitHelper with the user id and token of the login object read at construction,
 * and each click also sends an AliReportHelper event. The single countDownTimer field is shared by
 * start, cancel and dismiss, so only one countdown is live at a time.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XHEmailBindDialog extends XhBaseDialog {

    /**
     * Replaced on each start; the previous timer is cancelled first.
     */
    private CountDownTimer countDownTimer;

    public XHEmailBindDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> dismiss());
        EditText et = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText emailCode = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText password = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // Read once when the dialog is built. Both click handlers share this object, and the bind
        // success path updates it in place before saving it back.
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            String email = et.getText().toString();
            // An empty email silently does nothing here, with no toast, unlike the submit button.
            if (TextUtils.isEmpty(email)) {
                return;
            }
            XhRetrofitHelper.getInstance().service().code(loginInfo.getUserId(), loginInfo.getToken(), email, XhConstants.EmailCodeType.BIND.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void model) {
                    // The countdown starts only after the server accepts the request. v is the
                    // clicked view, cast to TextView.
                    startCountDownTask((TextView) v);
                }
            });
            // Runs right after enqueue, before any response arrives, so the event is sent whether
            // or not the request later succeeds.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_CODE);
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> {
            String email = et.getText().toString();
            String securityCode = emailCode.getText().toString();
            String passwordText = password.getText().toString();
            // Fields are checked in the order email, code, password. The first empty one shows its
            // own toast and stops the submit.
            if (TextUtils.isEmpty(email)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(securityCode)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(passwordText)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            XhRetrofitHelper.getInstance().service().bindEmail(loginInfo.getUserId(), loginInfo.getToken(), email, passwordText, securityCode).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void entity) {
                    toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // The cached login gets the email only after the server confirms the bind,
                    // then the dialog closes.
                    loginInfo.setEmail(email);
                    XhDataCacheHelper.getInstance().setXhLoginInfo(loginInfo);
                    dismiss();
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_SUBMIT);
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
    }

    protected void startCountDownTask(TextView tv) {
        cancelCountDownTask();
        // 60300 ms rather than 60000: a first tick near 60300 gives 60300 / 1000 = 60, so the
        // display starts at 60, while a tick even slightly late with 60000 would read 59999 and
        // show 59.
        countDownTimer = new CountDownTimer(60300L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setEnabled(false);
                // Integer division truncates, so 45999 ms shows as 45.
                long second = millisUntilFinished / 1000;
                tv.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), second));
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                String str = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                tv.setText(str);
                Drawable drawable = ResourcesUtil.getDrawableByName(tv.getContext(), XhString.decrypt(new byte[]{}, new byte[]{}));
                tv.setBackground(drawable);
            }
        }.start();
        // The background changes as soon as the timer starts. onFinish sets its own drawable when
        // the count ends or is cancelled.
        Drawable drawable = ResourcesUtil.getDrawableByName(tv.getContext(), XhString.decrypt(new byte[]{}, new byte[]{}));
        tv.setBackground(drawable);
    }

    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here to re-enable the
            // button and restore its text and background. A repeat call just restores them again.
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown after the dialog closes so the timer stops updating the button.
        cancelCountDownTask();
    }
}
