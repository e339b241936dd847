/*
 * Goods the game supplies when it starts a payment. XhSdk.pay copies all four values unchanged
 * into XhPayRequest, with tradeNo going to game_trade_no. It has plain accessors with no
 * validation and no Gson names.
 */
package xh.sdk.common.base.bean;

/**
 * 游戏发起支付的商品信息
 */
public class XhPayInfo {

    //游戏订单号
    private String tradeNo;
    private String goodsId;
    private String goodsName;
    /**
     * A string passed on as given; nothing here parses it or checks that it is a number.
     */
    private String amount;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
