package com.belsanex.ganga.usercenter;

/**
 * 登录监听
 */
public  interface YJLoginListener {

    /**
     * login failed callback
     */
    void loginFail(String error);

    /**
     * Login succeed callback
     */
    void loginSuccess(YJUserInfo yjUser);

    /**
     * logout succeed callback
     */
    void logoutSuccess();
}
