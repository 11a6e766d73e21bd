package com.belsanex.ganga.usercenter;

/**
 * 退出登录的监听
 */
public interface YJLogoutListener {

    /**
     * logout succeed callback
     */
    void logoutSuccess();
}
