/*
 * Logs events through the Facebook App Events logger, creating it lazily when the app's Facebook
 * app id and client token string resources both exist. report retries init when no logger exists
 * and skips purchase events entirely. Other events are sent with a prefixed name and every
 * parameter converted to a string.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;

class FacebookReport {

    private AppEventsLogger logger;

    public void init(Context context) {

        XhLogger.invoke();

        int facebookAppId = ResourcesUtil.getStringId( context, XhString.decrypt("723a6960c54a46b0db7b3262f0a8211c", "b4c42f1") );
        int facebookClientToken = ResourcesUtil.getStringId( context, XhString.decrypt("348f3b126792c2b1ceb258259055f756", "b4c42f1") );

        // A zero id for either resource leaves logger null, so report sends nothing until a later
        // init finds both.
        if ( facebookAppId == 0 || facebookClientToken == 0 ){

            XhLogger.d(XhString.decrypt("45f51299395008fbeab49a6bd74ec2cd", "b4c42f1"));
        }else {

            if ( logger == null ) {
                logger = AppEventsLogger.newLogger(context);
            }
        }
    }

    public void report(Context context, String eventName, Map<String, Object> params ) {

        XhLogger.invoke();

        if ( logger == null){
            this.init(context);
        }


        if ( logger != null ){

            String realEventName;
            Bundle bundle = new Bundle();
            // 购买事件不通过此处上报
            if ( !ReportHelper.EventName.PURCHASE.getName().equals(eventName)){
                realEventName = XhString.decrypt("1ee36e8240171b78", "b4c42f1") + eventName;
                for (Map.Entry<String, Object> entry : params.entrySet()) {

                    // String.valueOf turns a null value into the text null rather than dropping
                    // the key.
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }


                logger.logEvent(realEventName, bundle);
            }
        }

        XhLogger.d(XhString.decrypt("323edb9392d68644", "b4c42f1"));
    }
}
