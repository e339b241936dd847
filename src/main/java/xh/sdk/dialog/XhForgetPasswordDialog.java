/*
 * First step of password recovery: takes an email and asks the server to send a FORGET_PASSWORD
 * code to it. On success this dialog closes and hands the email to XhChangePasswordDialog with its
 * countdown already running. The back button returns to the login dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhRetrofitHelper;

public class XhForgetPasswordDialog extends XhBaseDialog {

    public XhForgetPasswordDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        // Dismisses first, then builds the login dialog for the same activity.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        //邮箱
        EditText etEmail = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        //邮箱验证
        Button btnConfirm = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        // Only emptiness is checked; the address format is left to the server.
        btnConfirm.setOnClickListener(v -> {
            String email = etEmail.getText().toString();
            if (TextUtils.isEmpty(email)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            XhConstants.EmailCodeType emailCodeType = XhConstants.EmailCodeType.FORGET_PASSWORD;
            // Same code type as the resend button in XhChangePasswordDialog, so both send the same
            // kind of code.
            XhRetrofitHelper.getInstance().service().code("", "", email, emailCodeType.getTypeCode())
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void unused) {
                            // Nothing changes until the server accepts. On success the typed email
                            // moves to the next dialog, which uses it for both resend and submit.
                            XhForgetPasswordDialog.this.dismiss();
                            new XhChangePasswordDialog(activity, email, true).show();
                            // Reported only on success, unlike the submit event in the next
                            // dialog, which fires on every attempt.
                            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                        }
                    });
        });
    }
}
