/*
 * Gson target for a reply that lists paid orders and events. Both lists start empty, so a reply
 * without a key gives an empty list instead of null.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import xh.sdk.common.base.bean.XhPayedInfo;

/**
 * 待上报的支付记录和事件
 */
public class XhPayedRecordInfo {

    @SerializedName("order_list")
    private List<XhPayedInfo> orderList = new ArrayList<>();

    @SerializedName("event_list")
    private List<XhEventInfo> eventList = new ArrayList<>();

    public List<XhPayedInfo> getOrderList() {
        return orderList;
    }

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
