/*
 * Builds a dialog from a layout loaded by the base class constructor, fills its labels and a
 * message taken from the cached login info, and saves a checkbox state in shared preferences each
 * time it is toggled. One button only closes the dialog. The other opens the email bind dialog and
 * then closes this one.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.CheckBox;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhGuestTipsDialog extends XhBaseDialog {
  public XhGuestTipsDialog(Activity activity) {
    super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

    /* 初始化内容 */
    this.translateTextFromIdName(
        XhString.decrypt(new byte[]{}, new byte[]{}),
        XhString.decrypt(new byte[]{}, new byte[]{}));
    // The login info is dereferenced directly, so it must already be cached before this dialog is
    // built.
    this.setTextFromIdName(
        XhString.decrypt(new byte[]{}, new byte[]{}),
        XhDataCacheHelper.getInstance().getXhLoginInfo().getOpenBindWinMsg());
    this.translateTextFromIdName(
        XhString.decrypt(new byte[]{}, new byte[]{}),
        XhString.decrypt(new byte[]{}, new byte[]{}));
    ((CheckBox) this.findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})))
        .setOnCheckedChangeListener(
            (buttonView, isChecked) ->
                SpHelper.getInstance()
                    .putBooleanValue(
                        XhString.decrypt(new byte[]{}, new byte[]{}), isChecked));

    this.translateTextFromIdName(
            XhString.decrypt(new byte[]{}, new byte[]{}),
            XhString.decrypt(new byte[]{}, new byte[]{}))
        .setOnClickListener(v -> this.dismiss());
    this.translateTextFromIdName(
            XhString.decrypt(new byte[]{}, new byte[]{}),
            XhString.decrypt(new byte[]{}, new byte[]{}))
        .setOnClickListener(
            v -> {
              // The new dialog uses the same host activity, and it is shown before this one is
              // dismissed.
              new XHEmailBindDialog(this.mActivity).show();
              this.dismiss();
            });
  }
}
