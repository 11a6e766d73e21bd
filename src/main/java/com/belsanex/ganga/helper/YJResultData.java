package com.belsanex.ganga.helper;

/**
 * 用于用户中心返回结果的常量类和返回参数中，登录态下一些参数在返回数据中的表示
 */
public class YJResultData {

    // 请求成功返回码
    public static final int REQUST_SUCCESS = 0;
    // 支付超时返回码
    public static final int PAY_TIMEOUT = 1;
    // 支付取消返回码
    public static final int PAY_CANCEL = 2;
    // 支付失败返回码
    public static final int PAY_FAIL = 3;
    // 获取支付代码失败
    public static final int GET_PAY_INFO_FAIL = 4;
    // 获取支付记录失败
    public static final int GET_PAY_RECORD_FAIL = 5;
    // 获取货币信息失败
    public static final int GET_CURRENCY_INFO_FAIL = 6;
    // 获取礼包信息失败
    public static final int GET_GIFT_INFO_FAIL = 7;
    // 校验礼包码失败
    public static final int CHECK_GIFT_CODE_FAIL = 8;
    // 更新状态失败
    public static final int UPDATE_GIFT_STATE_FAIL = 9;
    // 网络错误
    public static final int NETWORK_ERROR = 10;
    // 支付货币错误
    public static final int PAY_CURRENCY_FAIL = 11;
    // 实名注册错误
    public static final int REALNAME_REG_FAIL = 12;
    // 获得验证码错误
    public static final int GET_VERIFY_CODE_FAIL = 13;
    // 验证状态说明：验证码校验错误
    public static final int CHECK_VERIFY_CODE_FAIL = 14;
    // 验证状态说明：修改密码错误
    public static final int CHANGE_PASSWD_FAIL = 15;
    // 获得服务器错误
    public static final int GET_SERVER_INFO_FAIL = 16;
    // 解除绑定错误
    public static final int UNBIND_FAIL = 17;
    // 获得游戏列表错误
    public static final int GET_GAME_LIST_FAIL = 18;
    // 获得游戏标签错误
    public static final int GET_GAME_LABEL_FAIL = 19;

    // 没有用户实名或防沉迷数据
    public static final String NO_USER_STATUS = "0";
    // 防沉迷功能处于启动状态并处于未成年状态
    public static final String MINOR_STATUS = "1";
    // 防沉迷功能处于启动状态并处于成年状态
    public static final String ADULTS_STATUS = "2";

}
