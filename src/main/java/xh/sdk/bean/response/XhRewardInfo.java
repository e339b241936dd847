/*
 * Gson target for a reply that lists events; the list starts empty, so a missing key gives an
 * empty list.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告奖励上报后返回的待上报事件
 */
public class XhRewardInfo {

    @SerializedName("event_list")
    private List<XhEventInfo> eventList = new ArrayList<>();

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
