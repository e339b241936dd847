/*
 * Base for SDK dialogs that load their theme and layout by resource name instead of generated R
 * ids, and look up child views, localized text and toasts the same way. show and dismiss add and
 * remove each dialog in the set held by XHDialogSetHelper, so that set tracks the dialogs
 * currently shown through these methods.
 */
package xh.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.base.tool.XHDialogSetHelper;

public class XhBaseDialog extends Dialog {

    protected Activity mActivity;

    public XhBaseDialog(Activity context, String layoutName) {

        // This constructor uses a fixed theme and makes the dialog non-cancelable; the
        // three-argument constructor leaves Dialog's default cancelable setting.
        super(context, ResourcesUtil.getStyleId(context, XhString.decrypt("bfcfd280f7e6b0709eb6885b31914b25", "b4c42f1")));
        this.setCancelable(false);
        this.mActivity = context;

        this.setContentView(ResourcesUtil.getLayoutId(layoutName));
    }

    public XhBaseDialog(Activity context, String themeName, String layoutName) {

        super(context, ResourcesUtil.getStyleId(context, themeName));
        this.mActivity = context;

        this.setContentView(ResourcesUtil.getLayoutId(layoutName));
    }

    protected <T extends View> T findViewByIdName(String id) {

        return this.findViewById(ResourcesUtil.getId(id));
    }

    protected <T extends View> T translateTextFromIdName(String id, String key) {
        return this.setTextFromIdName(id, LanguageHelper.getInstance().getString(key));
    }

    protected <T extends View> T setTextFromIdName(String id, String text) {

        T v = this.findViewByIdName(id);
        // The id's suffix decides the view type. Text views get setText, edit texts get a hint,
        // and buttons get setText. A view whose id matches no suffix is returned unchanged, and a
        // view of a mismatched type throws ClassCastException.
        if (id.endsWith(XhString.decrypt("e9cf98118d41e0a3", "b4c42f1"))) {

            ((TextView) v).setText(text);
        } else if (id.endsWith(XhString.decrypt("b01b92839c4cac17", "b4c42f1"))) {
            ((EditText) v).setHint(text);
        } else if (id.endsWith(XhString.decrypt("a3ee90d0bb805cc4", "b4c42f1")) || id.endsWith(XhString.decrypt("356146ebb04e85e0", "b4c42f1"))) {

            ((Button) v).setText(text);
        }

        return v;
    }

    protected void toastFromKey(String key) {

        ToastUtil.showResStr(key);
    }


    @Override
    public void show() {
        super.show();

        XHDialogSetHelper.getInstance().getBaseDialogSet().add(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        XHDialogSetHelper.getInstance().getBaseDialogSet().remove(this);

    }
}
