/*
 * Debug logging that turns on only when a marker file exists in the public Downloads directory.
 * The check runs once at class load, so creating or deleting the file later has no effect within
 * the same process.
 */
package xh.sdk.common.base;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class XhLogger {
    private static final String TAG = XhString.decrypt(new byte[]{}, new byte[]{});
    private static final String XH_DEBUG_FILE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + XhString.decrypt(new byte[]{}, new byte[]{});
    private static final boolean debugOn = new File(XH_DEBUG_FILE).exists();

    public static boolean isDebug() {
        return debugOn;
    }

    public static void d(String msg) {
        if (debugOn) {
            Log.d(TAG, msg);
        }
    }

    public static void httpD(String msg) {
        if (debugOn) {
            Log.d(XhString.decrypt(new byte[]{}, new byte[]{}), msg);
        }
    }

    public static void invoke() {
        if (debugOn) {
            // Appends element 3 of the current stack trace. Which method that is depends on the
            // frames ahead of invoke, so wrapping this call in another helper changes the method
            // that is logged.
            String log = XhString.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getStackTrace()[3];
            Log.d(TAG, log);
        }
    }

    public static void e(String msg) {
        if (debugOn) {
            Log.e(TAG, msg);
            // Toasts are shown only on the main thread and only when the app is debuggable.
            if (isApkInDebug() && (Looper.myLooper() == Looper.getMainLooper())) {
                Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isApkInDebug() {
        boolean isDebug = false;
        try {
            // Any exception, such as a null application from AppGlobals, yields false.
            isDebug = (AppGlobals.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }
        return isDebug;
    }

}
