/*
 * Sends events to Firebase Analytics with a prefixed name and all parameters stored as strings;
 * init only logs, because FirebaseAnalytics.getInstance is fetched on each report.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

class FirebaseReport {


    public void init(Context context) {

        XhLogger.invoke();
    }

    public void report(Context context, String eventName, Map<String, Object> params ) {

        XhLogger.invoke();

        Bundle bundle = new Bundle();
        String realEventName;
        realEventName = XhString.decrypt("5354fd47a330218d", "b4c42f1") + eventName;
        for (Map.Entry<String, Object> entry : params.entrySet()) {

            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }

        // Unlike the Facebook reporter, this one does not filter out purchase events and sends
        // them like any other.
        FirebaseAnalytics.getInstance( context ).logEvent(realEventName, bundle);
        XhLogger.d(XhString.decrypt("655a5e33a78505e7", "b4c42f1"));
    }
}
