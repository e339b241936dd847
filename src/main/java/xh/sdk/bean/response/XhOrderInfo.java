/*
 * Order returned by createPay and filled by Gson; XhSdk.pay passes the whole object to
 * XhGooglePayHelper.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器创建的订单
 */
public class XhOrderInfo {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("goods_id")
    private String goodsId;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
