package com.belsanex.ganga.usercenter;

/**
 * 上报角色数据的监听
 */
public interface YJSubmitRoleListener {

    /**
     * 失败的回调
     */
    void submitFail(String error);

    /**
     * 成功的回调
     */
    void submitSuccess();

}
