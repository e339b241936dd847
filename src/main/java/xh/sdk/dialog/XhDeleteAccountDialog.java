/*
 * Confirms account deletion by making the user type a localized confirmation phrase. If the phrase
 * matches, the cached user id and token are sent to the cancel-account service. On success a
 * logout event is published and the dialog closes; the back button only closes it.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhDeleteAccountDialog extends XhBaseDialog {

    public XhDeleteAccountDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        //标题
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        //提示
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        //输入框默认文字
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText et = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        //确认
        View btnConfirm = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // String.equals is exact: case, and any leading or trailing space, must match the
        // localized phrase, or a toast is shown and nothing is sent.
        btnConfirm.setOnClickListener(v -> {
            String content = et.getText().toString();
            String dest = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
            if (!content.equals(dest)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // The request is built from the user id and token of the current cached login info.
            XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
            XhRetrofitHelper.getInstance().service().cancelAccount(loginInfo.getUserId(), loginInfo.getToken())
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void unused) {
                            // The logout event is published before dismissing, so subscribers see
                            // the account as signed out once the server confirms.
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
                            XhDeleteAccountDialog.this.dismiss();
                        }
                    });
            // Reported on every confirm that passes the phrase check, before the server answers,
            // so it counts attempts rather than completed deletions.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL_SUBMIT);
        });
        //返回
        View btnCancel = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // Closes the dialog only; no request or event.
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

    }
}
