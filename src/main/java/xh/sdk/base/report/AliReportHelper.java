// The log service these events go to is not part of this project: each event and its params
// are written through XhLogger.
package xh.sdk.base.report;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * SDK 行为打点
 */
public class AliReportHelper {

    /**
     * Each name is written in lowercase by eventReport, e.g. UI_BIND_EMAIL_CODE becomes
     * "ui_bind_email_code".
     */
    public enum AliEventName {
        SDK_LOGIN,
        SDK_REG,
        SDK_PAY,
        SDK_PAY_GOOGLE,
        SDK_BUDAN,
        UI_LOGIN_SUBMIT,
        UI_LOGIN_GUEST,
        UI_LOGIN_OTHER,
        UI_REG,
        UI_REG_CODE,
        UI_REG_SUBMIT,
        UI_PASSWORD_FORGET,
        UI_PASSWORD_FORGET_CODE,
        UI_PASSWORD_FORGET_SUBMIT,
        UI_PASSWORD_MOD,
        UI_USER_CENTER,
        UI_BIND_EMAIL,
        UI_BIND_EMAIL_CODE,
        UI_BIND_EMAIL_SUBMIT,
        UI_BIND_OTHER,
        UI_ACCOUNT_CANCEL,
        UI_ACCOUNT_CANCEL_SUBMIT,
        UI_LOGOUT
    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * creates the instance once without locks.
     */
    private static class InnerHolder {
        private static final AliReportHelper sInstance = new AliReportHelper();
    }

    public static AliReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private AliReportHelper() {
    }

    public void eventReport(AliEventName eventName) {
        // With no params, an empty map is logged, which prints as "{}".
        eventReport(eventName, new HashMap<>());
    }

    public void eventReport(AliEventName eventName, Map<String, String> params) {
        XhLogger.d("AliReport " + eventName.name().toLowerCase(Locale.ROOT) + " " + params);
    }
}
