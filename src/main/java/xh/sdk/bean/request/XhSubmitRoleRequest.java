/*
 * Body for both the createRole and the upgradeRole calls, filled by XhSdk.submitRole from the
 * cached login info and the given role. The data type itself is not a field, because the choice of
 * endpoint carries it. The fields repeat the user and role fields of the pay request and add
 * role_create_time.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

public class XhSubmitRoleRequest extends XhRequestBase {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("token")
    private String token;

    @SerializedName("server_id")
    private String serverId;

    @SerializedName("server_name")
    private String serverName;

    @SerializedName("role_id")
    private String roleId;

    @SerializedName("role_name")
    private String roleName;

    @SerializedName("role_level")
    private int roleLevel;

    /**
     * Kept as the string the game passed in, with no date parsing.
     */
    @SerializedName("role_create_time")
    private String roleCreateTime;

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

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
