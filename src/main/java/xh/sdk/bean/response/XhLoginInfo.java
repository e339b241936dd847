/*
 * Holds the login response read from JSON by Gson: the session token, user id, time and signature,
 * account flags, update notices and a nested XhUserInfo under the key out. Int flags such as
 * is_reg, is_safe and the two window flags count as true only when they equal 1. The update flags
 * are strings that count as true only when they equal a decrypted marker.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.constanst.XhString;

public class XhLoginInfo {

    @SerializedName("account")
    private String account;//:"",
    @SerializedName("is_reg")
    private int isReg;//1：已注册
    @SerializedName("token")
    private String token;//:"toke"//:用户凭证
    @SerializedName("user_id")
    private String userId;//:"101",//:渠道id
    /**
     * time arrives as text and is returned unchanged; nothing here parses it into a number.
     */
    @SerializedName("time")
    private String time;//:"1581993852",//:当前时间
    @SerializedName("sign")
    private String sign;//:"sdkijfsdljlsdjf",//:签名
    @SerializedName("email")
    private String email;


    @SerializedName("is_safe")
    private int isSafe;//绑定邮箱 默认false  1：绑定

    @SerializedName("is_open_bind_win")
    private int isOpenBindWin;

    @SerializedName("open_bind_win_msg")
    private String openBindWinMsg;

    @SerializedName("is_open_win")
    private int isOpenWin;

    @SerializedName("win_msg")
    private String winMsg;


    //是否需要更新
    @SerializedName("is_update")
    private String upDate;

    //是否强制更新
    @SerializedName("is_force_update")
    private String forceUpdate;

    @SerializedName("show_content")
    private String content;

    @SerializedName("skip_url")
    private String url;

    @SerializedName("sns_list")
    private List<Integer> snsList;

    @SerializedName("out")
    private XhUserInfo userInfo;


    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    public boolean isReg() {
        // Missing int keys stay 0 under Gson, so an absent is_reg reads as not registered.
        return isReg == 1;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public boolean getIsSafe() {
        return isSafe == 1;
    }

    public boolean isOpenBindWin() {
        return isOpenBindWin == 1;
    }

    public String getOpenBindWinMsg() {
        return openBindWinMsg;
    }

    public boolean getIsOpenWin() {
        return isOpenWin == 1;
    }

    public String getWinMsg() {
        return winMsg;
    }

    public XhUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * setToken and setEmail are the only setters, so token and email are the only fields callers
     * can replace after parsing.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public boolean isUpdate() {
        String XH_STR = XhString.decrypt(new byte[]{}, new byte[]{});
        // The marker is the receiver of equals, so an absent is_update (null field) gives false
        // instead of throwing.
        return XH_STR.equals(upDate);
    }

    public boolean isForceUpdate() {
        String XH_STR = XhString.decrypt(new byte[]{}, new byte[]{});
        return XH_STR.equals(forceUpdate);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
