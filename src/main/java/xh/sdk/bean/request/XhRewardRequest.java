/*
 * Carries one ad-reward report for Gson serialisation, writing each field under its SerializedName
 * key on top of whatever XhRequestBase adds. Callers fill it only through the setters, since it
 * has no getters. The ad fields describe the shown ad and its network, and the server, role, user
 * and token fields tie the reward to a player session.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

public class XhRewardRequest extends XhRequestBase {

    /**
     * Primitive fields such as amount and roleLevel are always written, as 0 when never set.
     * String fields left null are skipped under Gson's default settings.
     */
    @SerializedName("amount")
    private float amount;//: 5,//:收益量

    /**
     * revenue and the other ad figures are passed as strings, so their format is whatever the
     * caller supplies; nothing here parses or checks them.
     */
    @SerializedName("revenue")
    private String revenue;//"1.1",//:广告收入

    @SerializedName("adUnitIdentifier")
    private String adUnitIdentifier;//:"xxxx",//:广告ID

    @SerializedName("creativeIdentifier")
    private String creativeIdentifier;//"creativeIdentifier",//:素材ID

    @SerializedName("networkName")
    private String networkName;//"Mintegral",//:平均网络

    @SerializedName("networkPlacement")
    private String networkPlacement;//"4581040",//:平台广告编号

    @SerializedName("revenuePrecision")
    private String revenuePrecision;//"precision",//:精确度

    @SerializedName("placement")
    private String placement;//"Reward",//:广告位

    @SerializedName("waterfall")
    private String waterfall;// "waterfallName",//:平台内排名

    @SerializedName("countryCode")
    private String countryCode;//"US",//:广告国家

    /**
     * The server, role, user and token keys use snake_case while the ad keys use camelCase.
     * Renaming a field must therefore leave its SerializedName value unchanged, or the JSON key
     * changes.
     */
    @SerializedName("server_id")
    private String serverId;//:"1",//:服务器id

    @SerializedName("server_name")
    private String serverName;//"服务器名称",

    @SerializedName("role_id")
    private String roleId;//"1",//:角色id

    @SerializedName("role_name")
    private String roleName;//"角色名称",

    /**
     * roleLevel is an int, so it is written as a JSON number, for example 100 rather than "100".
     */
    @SerializedName("role_level")
    private int roleLevel;//"100",//:角色等级

    @SerializedName("user_id")
    private String userId;//"101",//:渠道id

    @SerializedName("token")
    private String token;//"toke"//:登陆token

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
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

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setAdUnitIdentifier(String adUnitIdentifier) {
        this.adUnitIdentifier = adUnitIdentifier;
    }

    public void setCreativeIdentifier(String creativeIdentifier) {
        this.creativeIdentifier = creativeIdentifier;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkPlacement(String networkPlacement) {
        this.networkPlacement = networkPlacement;
    }

    public void setRevenuePrecision(String revenuePrecision) {
        this.revenuePrecision = revenuePrecision;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setWaterfall(String waterfall) {
        this.waterfall = waterfall;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
