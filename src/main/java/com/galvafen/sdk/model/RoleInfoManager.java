/*
 * Keeps the most recently reported role's server, role and vip values in one process-wide
 * singleton, created lazily under a lock.
 */
package com.galvafen.sdk.model;

/**
 * 记录最近一次上报的角色信息
 */
public class RoleInfoManager {
    private static RoleInfoManager instance;

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vip;

    private RoleInfoManager() {
    }

    public static synchronized RoleInfoManager getInstance() {
        if (instance == null) {
            instance = new RoleInfoManager();
        }
        return instance;
    }

    /**
     * Replaces all six values together; there is no partial update, so a null argument clears that
     * field.
     */
    public void setRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel, String vip) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vip = vip;
    }
}
