/*
 * Holds the process Application in a static field, filled by setApplication or, on first use, by
 * reflectively calling a static no-argument method of a class whose names come from
 * XhString.decrypt.
 */
package xh.sdk.common.base;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public class AppGlobals {
    private static Application sApplication;

    public static Application getApplication() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class
                        .forName(XhString.decrypt(new byte[]{}, new byte[]{}))
                        .getMethod(XhString.decrypt(new byte[]{}, new byte[]{}))
                        .invoke(null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                     ClassNotFoundException e) {
                // On any reflection failure the error is logged and null is returned; the field
                // stays null, so the next call tries again.
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return sApplication;
    }

    public static void setApplication(Application application) {
        AppGlobals.sApplication = application;
    }
}
