/*
 * User id and token read by Gson from the keys user_id and token, exposed through getters only.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录成功后交给游戏的用户信息
 */
public class XhUserInfo {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("token")
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
