// Stand-in for the AppsFlyer SDK (an analytics service): it writes each event and its params to the Android log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void setDebugLog(boolean debug) {
    }

    public void init(String devKey, Object conversionListener, Context context) {
        Log.d(TAG, "init");
    }

    public void enableTCFDataCollection(boolean enable) {
    }

    public void setCustomerUserId(String userId) {
        Log.d(TAG, "setCustomerUserId " + userId);
    }

    public void start(Context context) {
        Log.d(TAG, "start");
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values, AppsFlyerRequestListener listener) {
        Log.d(TAG, "logEvent " + eventName + " " + values);
        // This stub sends nothing and calls onSuccess at once on the caller's thread, unlike
        // AppsFlyer, which reports after its server answers.
        listener.onSuccess();
    }
}
