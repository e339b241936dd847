/*
 * Exit confirmation dialog: one button only dismisses, and the other publishes
 * SDKEventKey.ON_EXIT_SUCCESS through SDKEventPublisher and then dismisses. That is the event the
 * demo activity's onExitSuccess subscribes to.
 */
package xh.sdk.dialog;

import android.app.Activity;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

public class XHExitDialog extends XhBaseDialog {

    public XHExitDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(view1 -> dismiss());
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(view1 -> {
                    // Published before dismiss, so subscribers get the exit event while the dialog
                    // is still showing.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
                    dismiss();
                });
    }
}
