/*
 * Plain holder for the role data the game reports. AkSDKConfig keeps one instance each for the
 * create, enter and level-up events, and AKStatistics reads getRoleId from one when logging a game
 * payment.
 */
package cc.sylerel.framework.bean;

/**
 * Role data from the game. roleCreateTime is a number as text, in seconds or milliseconds.
 */
public class AkRoleParam {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Left at 0 when the game never sets it.
     */
    private int roleLevel;
    /**
     * Kept as the text the game gave. Nothing here converts between seconds and milliseconds, so
     * every reader has to handle both units.
     */
    private String roleCreateTime;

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

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
