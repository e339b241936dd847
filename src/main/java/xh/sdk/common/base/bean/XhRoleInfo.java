/*
 * Role data the game passes to submitRole. XhSdk caches the object and reuses its server and role
 * fields in later pay requests. It has plain accessors with no validation.
 */
package xh.sdk.common.base.bean;

/**
 * 游戏角色信息
 */
public class XhRoleInfo {

    private String roleId;
    private String roleName;
    /**
     * If never set, this is 0, and 0 is then what the pay and role requests send.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    //数据类型: 1 创建角色, 2 角色升级
    private int dataType;
    private String roleCreateTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Only 1 and 2 lead to a request in submitRole; any other value, including the default 0, is
     * logged, but the role is still cached.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
