/*
 * Builds a general two-button message dialog that sets no click handlers itself. Its constructor
 * looks up the content text view and the two translated buttons once and keeps them in final
 * fields. Callers use the getters to set the message and attach listeners.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;

/** 基础信息弹窗. */
public class XhInfoDialog extends XhBaseDialog {
  private final TextView mContentTv;
  private final Button mCancelBtn;
  private final Button mSureBtn;

  public XhInfoDialog(Activity activity) {
    super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
    this.mContentTv =
        this.findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
    // The view returned by translateTextFromIdName is kept, so the label is already translated
    // when callers get the button.
    this.mCancelBtn =
        this.translateTextFromIdName(
            XhString.decrypt(new byte[]{}, new byte[]{}),
            XhString.decrypt(new byte[]{}, new byte[]{}));
    this.mSureBtn =
        this.translateTextFromIdName(
            XhString.decrypt(new byte[]{}, new byte[]{}),
            XhString.decrypt(new byte[]{}, new byte[]{}));
  }

  public TextView getContentTv() {
    return this.mContentTv;
  }

  public Button getCancelBtn() {
    return this.mCancelBtn;
  }

  public Button getSureBtn() {
    return this.mSureBtn;
  }
}
