/*
 * Holds the role data a game reports: report type, role id, name, level, server, guild, VIP level
 * and balance. Every field is static, so all instances share one set of values, and the instance
 * getters and setters read and write that shared set; a value set through one instance is what
 * every other instance returns.
 */
package com.belsanex.ganga.usercenter;

/**
 * 角色信息
 */
public class YJRoleInfo {
    /**
     * The type defaults to 1 and every string defaults to empty until a setter runs.
     */
    private static int roleType = 1;                         //角色上报类型
    private static String roleId = "";                       //游戏:此角色id（String）
    private static String roleName = "";                     //游戏:此角色名
    private static String roleLevel = "";                    //游戏:角色等级（String）
    private static String serverId = "";                      //游戏:服务器id
    private static String serverName = "";                    //游戏:服务器名
    private static String partyName = "";                    //游戏:工会名字（String）
    private static String roleVip = "";                       //游戏:vip等级
    private static String roleBalence = "";                   //游戏:角色余额

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int type) {
        this.roleType = type;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String level) {
        this.roleLevel = level;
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

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleVip() {
        return roleVip;
    }
    /**
     * Unlike the other setters this one is static, so it can be called on the class without an
     * instance.
     */
    public static void  setRoleVip(String vip){
        roleVip = vip;
    }

    public String getRoleBalance() {
        return roleBalence;
    }

    /**
     * Writes the field spelled roleBalence, which getRoleBalance returns.
     */
    public void setRoleBalance(String roleBalence) {
        this.roleBalence = roleBalence;
    }
}
