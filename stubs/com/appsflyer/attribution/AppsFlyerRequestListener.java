// Stand-in for the AppsFlyer SDK (an analytics service): it writes each event and its params to the Android log.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
