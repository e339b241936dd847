/*
 * Shows the auto-login progress dialog with the account being signed in. The cached email wins
 * over the passed account, and a translated placeholder is shown when both are empty. The
 * switch-account text turns auto login off and builds a new XhLoginDialog, which decides itself
 * whether to show, then dismisses this dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhLoginLoadingDialog extends XhBaseDialog {

    public XhLoginLoadingDialog(Activity activity ,String account) {
        super(activity,
                XhString.decrypt(new byte[]{},
                        new byte[]{}));
        // Requires getXhLoginInfo() to be non-null when this dialog is built, since it is
        // dereferenced directly.
        String email  = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
        if (!TextUtils.isEmpty(email)) {
            account = email;
        }

        if (!TextUtils.isEmpty(account)) {
            setTextFromIdName(
                    XhString.decrypt(new byte[]{},
                            new byte[]{}), account);
        } else {
            translateTextFromIdName(
                    XhString.decrypt(new byte[]{},
                            new byte[]{})
                    , XhString.decrypt(new byte[]{},
                            new byte[]{}));
        }
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{})
                , XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView otherAccount = translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));


        otherAccount.setOnClickListener(v -> {
            // Auto login is turned off first, so the new dialog's initData is meant to prefill the
            // email rather than start another auto login.
            XhDataCacheHelper.getInstance().setAutoLogin(false);
            new XhLoginDialog(activity);
            dismiss();
        });

    }
}
