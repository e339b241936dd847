/*
 * Sends each event to three reporters held as fields: Appsflyer, Facebook and Firebase. init must
 * run first so that each reporter receives the context. All public report overloads end in the
 * private one, and the event name comes either from EventName or from the EVENT_NAME entry in the
 * params. Only Appsflyer receives the user id.
 */
package xh.sdk.base.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报: 把同一事件交给 Appsflyer、Facebook、Firebase
 */
public class ReportHelper {

    /**
     * 事件参数中存放事件名的 key
     */
    public static final String EVENT_NAME = "event_name";

    /**
     * Each constant carries the lowercase string that the reporters receive as the event name.
     */
    public enum EventName {
        PURCHASE("purchase"),
        REGISTRATION("registration"),
        LOGIN("login"),
        CANCELED_PURCHASE("canceled_purchase"),
        CHECKOUT("checkout");

        private final String name;

        EventName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final AppsflyerReport mAppsflyerReport = new AppsflyerReport();
    private final FacebookReport mFacebookReport = new FacebookReport();
    private final FirebaseReport mFirebaseReport = new FirebaseReport();

    private static class InnerHolder {
        private static final ReportHelper sInstance = new ReportHelper();
    }

    public static ReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private ReportHelper() {
    }

    public void init(Context context) {
        mAppsflyerReport.init(context);
        mFacebookReport.init(context);
        mFirebaseReport.init(context);
    }

    public void setUid(String uid) {
        mAppsflyerReport.setUserId(uid);
    }

    public void report(Context context, EventName eventName) {
        report(context, eventName, new HashMap<>());
    }

    public void report(Context context, EventName eventName, Map<String, Object> params) {
        report(context, eventName.getName(), params);
    }

    /**
     * 事件名放在 params 的 {@link #EVENT_NAME} 下
     */
    public void report(Context context, Map<String, Object> params) {
        // The name is removed from the caller's map so that it is not also sent as a parameter;
        // when the key is missing, String.valueOf(null) makes the event name the text "null".
        String eventName = String.valueOf(params.remove(EVENT_NAME));
        report(context, eventName, params);
    }

    private void report(Context context, String eventName, Map<String, Object> params) {
        // Each reporter gets its own copy, so changes one reporter makes to its map do not reach
        // the others or the caller.
        mAppsflyerReport.report(context, eventName, new HashMap<>(params));
        mFacebookReport.report(context, eventName, new HashMap<>(params));
        mFirebaseReport.report(context, eventName, new HashMap<>(params));
    }
}
