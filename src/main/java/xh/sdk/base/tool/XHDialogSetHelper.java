/*
 * Process-wide holder of the SDK dialogs currently shown; XhSdk.isShowDialog reports a dialog
 * while the set is not empty. CopyOnWriteArraySet lets dialogs add and remove themselves while
 * others iterate, without locks. The set itself is returned, so callers change it directly.
 */
package xh.sdk.base.tool;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import xh.sdk.base.dialog.XhBaseDialog;

/**
 * 记录正在显示的 SDK 弹窗
 */
public class XHDialogSetHelper {

    private final Set<XhBaseDialog> mBaseDialogSet = new CopyOnWriteArraySet<>();

    private static class InnerHolder {
        private static final XHDialogSetHelper sInstance = new XHDialogSetHelper();
    }

    public static XHDialogSetHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private XHDialogSetHelper() {
    }

    public Set<XhBaseDialog> getBaseDialogSet() {
        return mBaseDialogSet;
    }
}
