/*
 * Drives the reset-password step that follows an emailed code: the user can resend the code, type
 * the code and a new password, and submit. The constructor wires every button. The one
 * CountDownTimer field is shared by the send-code flow, the optional countdown at construction and
 * dismiss(), and it locks the send button while a code is fresh. After a successful reset, or on
 * close, the login dialog is opened only when no login info is cached.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhChangePasswordDialog extends XhBaseDialog {
    /**
     * The only running timer. startCountDownTask replaces it, and cancelCountDownTask stops it; at
     * most one timer drives the send button at a time.
     */
    private CountDownTimer countDownTimer;

    public XhChangePasswordDialog(Activity activity, String email, boolean needCountdown) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Close button: the login dialog is built before dismissing only when nothing is cached,
        // so a logged-in user just closes this dialog.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            //判断之前是否登录过
            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                //跳转至登录
                new XhLoginDialog(activity);
            }
            dismiss();
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etCode = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etNewPassword = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button btnSend = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button btnSubmit = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // Resend asks for a FORGET_PASSWORD code for the email given to the constructor. The
        // countdown starts only inside processData, so the button stays enabled until the server
        // accepts the request.
        btnSend.setOnClickListener(v -> {
            XhConstants.EmailCodeType emailCodeType = XhConstants.EmailCodeType.FORGET_PASSWORD;
            XhRetrofitHelper.getInstance().service().code("", "", email, emailCodeType.getTypeCode())
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void unused) {
                            //验证码发送成功
                            XhChangePasswordDialog.this.startCountDownTask(btnSend);
                            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                        }
                    });
        });
        // The code is checked before the password, and the toast names the first empty field
        // found. No length or format rule is applied here.
        btnSubmit.setOnClickListener(v -> {
            String code = etCode.getText().toString();
            String newPassword = etNewPassword.getText().toString();
            if (TextUtils.isEmpty(code)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // Sends the constructor's email with the typed values. The success path toasts, maybe
            // opens login, then dismisses, which also stops the timer.
            XhRetrofitHelper.getInstance().service().foundPassword(email, newPassword, code)
                    .enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
                        @Override
                        protected void processData(XhGameInfo xhGameInfo) {
                            //密码更改成功
                            XhChangePasswordDialog.this.toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            //判断之前是否登录过
                            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                                //跳转至登录
                                new XhLoginDialog(activity);
                            }
                            XhChangePasswordDialog.this.dismiss();
                        }
                    });
            // Runs right after enqueue, so the event is reported for every submit that passes the
            // empty checks, whether or not the server accepts it.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_SUBMIT);
        });
        // True when a code has just been sent before this dialog opened, so the resend button
        // starts out locked.
        if (needCountdown) {
            startCountDownTask(btnSend);
        }
    }

    /**
     * Restarts the lock on btnCode: any previous timer is finished first, then a new one ticks
     * once a second.
     */
    protected void startCountDownTask(TextView btnCode) {
        cancelCountDownTask();
        // 60300 / 1000 gives 60, so the first tick shows 60 seconds, and the label then counts
        // down toward the end.
        final long totalMills = 60300;
        final long interval = 1000;
        countDownTimer = new CountDownTimer(totalMills, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                //生成验证码了
                btnCode.setEnabled(false);
                // Integer division floors the value, e.g. 45999 ms shows as 45.
                long time = millisUntilFinished / 1000;
                String newTime = String.format(XhString.decrypt(new byte[]{}, new byte[]{}), time);
                btnCode.setText(newTime);
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                String finalCode = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                btnCode.setText(finalCode);
            }
        }.start();
    }

    /**
     * CountDownTimer.cancel() does not call onFinish, so it is called by hand to re-enable the
     * button and restore its label. The field is not cleared, so calling this twice runs onFinish
     * twice, which is harmless.
     */
    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the timer after closing, so it no longer updates the button of a dismissed dialog.
        cancelCountDownTask();
    }
}
