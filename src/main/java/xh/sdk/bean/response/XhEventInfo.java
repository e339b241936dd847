/*
 * Holds one event entry read from JSON by Gson: a name, a completion time kept as text, and a
 * free-form parameter map.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class XhEventInfo {

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("complete_time")
    private String completeTime;

    /**
     * Under Gson's default handling, JSON numbers inside params arrive as Double values.
     */
    @SerializedName("params")
    private HashMap<String, Object> params;

    public String getEventName() {
        return eventName;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
