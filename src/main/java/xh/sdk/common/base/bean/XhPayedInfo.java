/*
 * Paid order record filled by Gson and read through getters only. It keeps the game_trade_no
 * value, the same key the pay request sends, separately from the trade_no value.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 已支付订单记录
 */
public class XhPayedInfo {

    @SerializedName("game_trade_no")
    private String gameTradeNo;

    @SerializedName("goods_id")
    private String goodsId;

    @SerializedName("goods_name")
    private String goodsName;

    @SerializedName("amount")
    private String amount;

    @SerializedName("trade_no")
    private String tradeNo;

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
