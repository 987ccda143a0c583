/*
 * Carries one role-data report as a mutable bean: dataType names the event, and the other fields
 * describe the server, role, money, party, profession and friends. Each field is independent, and
 * nothing is checked or derived, so unset fields stay null or 0. Most values are strings, so
 * numbers such as level, money, vip or power are kept exactly as text.
 */
package com.galvafen.sdk.common.bean;

/**
 * 角色数据，由 submitExtraData 上报
 */
public class UserExtraData {
    /** 数据类型：1 进入游戏，2 创建角色，3 升级，4 登出/退出 */
    private int dataType;
    /**
     * Server id as text, kept apart from the display name in serverName.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Level is text, not a number, so a value such as "15" is passed on exactly as given.
     */
    private String roleLevel;
    /** 角色创建时间（秒） */
    private long roleCTime;
    /** 角色升级时间（秒） */
    private long roleLevelIMTime;
    /**
     * Currency amount as text, with no unit or format fixed by this class.
     */
    private String moneyNum;
    private String vip;
    private String power;
    /**
     * Party id; partyName, partyRoleID and partyRoleName describe the same party and are set
     * separately.
     */
    private String partyID;
    private String partyName;
    private String professionID;
    private String profession;
    private String gender;
    private String partyRoleID;
    private String partyRoleName;
    /**
     * Friends held in one string; this class fixes no format for it.
     */
    private String friendList;
    /**
     * Open id as text, kept separate from roleID.
     */
    private String openId;

    /**
     * Returns the raw code; a value outside 1 to 4 is not rejected.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    /**
     * Seconds per the field note; a millisecond value would be stored unchanged and read back 1000
     * times too large.
     */
    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public long getRoleLevelIMTime() {
        return roleLevelIMTime;
    }

    /**
     * Also seconds; it is not checked to be later than roleCTime.
     */
    public void setRoleLevelIMTime(long roleLevelIMTime) {
        this.roleLevelIMTime = roleLevelIMTime;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPartyRoleID() {
        return partyRoleID;
    }

    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
