/*
 * Sends analytics events to AppsFlyer. init reads the dev key from DevicesCacheHelper, then
 * configures and starts the AppsFlyer SDK; it only logs an error when the key is empty. report
 * adds cached device identifiers to the caller's parameter map and prefixes the event name. For
 * one specific event it also renames keys and adds two fixed entries before logging the event.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;

class AppsflyerReport {

    public void init(Context context) {

        String appsflyerDevKey = DevicesCacheHelper.getInstance().appsflyerDevKey;
        if ( TextUtils.isEmpty(appsflyerDevKey)){

            XhLogger.e(XhString.decrypt("05c71c9e45190208e6e2f0a7ecc6ece9", "b4c42f1"));
        }else {

            AppsFlyerLib.getInstance().setDebugLog(XhLogger.isDebug());
            // No conversion listener is registered, so attribution data is not delivered back to
            // this class.
            AppsFlyerLib.getInstance().init(appsflyerDevKey, null, context);
            AppsFlyerLib.getInstance().enableTCFDataCollection(true);
            start(context);
        }
    }


    public void setUserId(String userId){

        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }


    private void start(Context context) {

        AppsFlyerLib.getInstance().start(context);
    }

    // 把 oldKey 对应的值改存到 newKey 下
    private void translateMapKey(Map<String, Object> map, String newKey, String oldKey) {

        // If oldKey is absent, newKey is set to null, overwriting any value it held. Example:
        // {a=5} with newKey b and oldKey a becomes {b=5}.
        Object oldValue = map.get(oldKey);

        map.put(newKey, oldValue);
        map.remove(oldKey);
    }

    public void report(Context context, String eventName, Map<String, Object> params) {

        XhLogger.invoke();


        // These puts change the caller's map in place, so params must be mutable and the caller
        // sees the added entries afterwards.
        params.put(XhString.decrypt("da822ac0a5a9f02b449f447adbd251f4", "b4c42f1"), DevicesCacheHelper.getInstance().androidId);
        params.put(XhString.decrypt("a19a5416d9ac7fd212f9410fd41d9f6d", "b4c42f1"), DevicesCacheHelper.getInstance().spanId);
        params.put(XhString.decrypt("fc35eeee45b39b66736b6a53354e095c", "b4c42f1"), DevicesCacheHelper.getInstance().gameId);

        String realEventName = XhString.decrypt("1dd5f1fd09f6d889", "b4c42f1") + eventName;
        // Only this one event gets its keys renamed; all others are sent with the caller's keys
        // plus the three entries added above.
        if (XhString.decrypt("a073c9284b45fa74601a110ed9ac28da", "b4c42f1").equals(realEventName)) {

            this.translateMapKey(params, XhString.decrypt("dcf7a4aba10b353c273627630aa3c1cb", "b4c42f1"), XhString.decrypt("1524f0d41fd1186c", "b4c42f1"));
            this.translateMapKey(params, XhString.decrypt("5b1f6e76dad8f2cf82b9a636e6c5b9ae", "b4c42f1"), XhString.decrypt("d95b4b4e6ebd15b4", "b4c42f1"));
            this.translateMapKey(params, XhString.decrypt("de5d2666840298f333137af5b4c60fad", "b4c42f1"), XhString.decrypt("443ff99c233e371f", "b4c42f1"));
            this.translateMapKey(params, XhString.decrypt("8ceee631c62b9be3ee6b7cb34f11a9d6", "b4c42f1"), XhString.decrypt("e3ad028ba4afd582", "b4c42f1"));
            // This target key is the same one the game id was stored under above, so that entry is
            // replaced by the moved value.
            this.translateMapKey(params, XhString.decrypt("fc35eeee45b39b66736b6a53354e095c", "b4c42f1"), XhString.decrypt("0c181785df68e788", "b4c42f1"));
            this.translateMapKey(params, XhString.decrypt("aafaca3131104cf62e56003d9f6839a0", "b4c42f1"), XhString.decrypt("366dd1f6c8bb6940", "b4c42f1"));
            this.translateMapKey(params, XhString.decrypt("2397d13dffd0c34cbda89a351d33df67", "b4c42f1"), XhString.decrypt("d9e632d13bb28c31", "b4c42f1"));

            params.put(XhString.decrypt("ac0dd5be44336ce71815a6ac1b884494", "b4c42f1"), XhString.decrypt("465ba9081ddaafcd", "b4c42f1"));

            params.put(XhString.decrypt("9a0139e558cb30441f3458536f7195fd", "b4c42f1"), XhString.decrypt("6f2b7a8a9b9a3427", "b4c42f1"));
        }

        // The listener only logs the outcome; failures are neither retried nor reported to the
        // caller.
        AppsFlyerLib.getInstance().logEvent(
                context,
                realEventName,
                params,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        XhLogger.d(XhString.decrypt("1f49648c666d2f0d", "b4c42f4"));
                    }

                    @Override
                    public void onError(int i, String s) {
                        XhLogger.d(XhString.decrypt("8c7dc09ab94ba3908f2f2a797c7377c6", "b4c42f4") + i + XhString.decrypt("18f76998aa3ac2ab1cbd9966a1f17200", "b4c42f4") + s);
                    }
                }
        );
    }
}
