/*
 * Body of the order-creation request, filled by XhSdk.pay and serialized by Gson under the
 * snake_case names from @SerializedName. It carries login, goods and role fields. The role fields
 * stay null, and role_level stays 0, when no role has been cached. There are only setters, so the
 * values leave the object only through serialization.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

public class XhPayRequest extends XhRequestBase {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("token")
    private String token;

    @SerializedName("game_trade_no")
    private String gameTradeNo;//游戏订单号

    @SerializedName("goods_id")
    private String goodsId;

    @SerializedName("goods_name")
    private String goodsName;

    /**
     * A string copied unchanged from XhPayInfo, with no parsing or check.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("server_id")
    private String serverId;

    @SerializedName("server_name")
    private String serverName;

    @SerializedName("role_id")
    private String roleId;

    @SerializedName("role_name")
    private String roleName;

    /**
     * An int, so a missing role leaves it at 0, while the string role fields stay null.
     */
    @SerializedName("role_level")
    private int roleLevel;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGameTradeNo(String gameTradeNo) {
        this.gameTradeNo = gameTradeNo;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
