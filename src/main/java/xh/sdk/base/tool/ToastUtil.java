/*
 * Shows short toasts with the application context and moves the call to the UI thread when it is
 * made elsewhere. showResStr first looks up the text for a key in LanguageHelper.
 */
package xh.sdk.base.tool;

import android.os.Looper;
import android.widget.Toast;

import xh.sdk.common.base.AppGlobals;

public class ToastUtil {

    /**
     * 直接显示文本
     */
    public static void showRawMsg(String msg) {
        // Off the main looper the call reposts itself once; on the UI thread this check then
        // passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadManager.getInstance().runOnUiThread(() -> showRawMsg(msg));
            return;
        }
        Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示语言包中 key 对应的文本
     */
    public static void showResStr(String key) {
        showRawMsg(LanguageHelper.getInstance().getString(key));
    }
}
