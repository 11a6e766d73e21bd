/*
 * Carries a logged-in user's numeric id, name, session id and extension string in public mutable
 * fields, all set by the constructor.
 */
package com.belsanex.ganga.usercenter;

/**
 * 用户信息
 */
public class YJUserInfo {

    //用户Id
    public long user_id;
    //用户名
    public String user_name;
    //会话id
    public String session_id;
    //扩展字段
    public String extend;

    public YJUserInfo(long user_id, String user_name,
                      String session_id, String extend) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.session_id = session_id;
        this.extend = extend;
    }
}
