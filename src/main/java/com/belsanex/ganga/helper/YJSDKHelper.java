package com.belsanex.ganga.helper;

import android.app.Activity;

import com.belsanex.ganga.pay.YJPayListener;
import com.belsanex.ganga.usercenter.YJLoginListener;
import com.belsanex.ganga.usercenter.YJRoleInfo;
import com.belsanex.ganga.usercenter.YJSubmitRoleListener;

/**
 * 用于sdk封装，便于上层调用的类
 *
 */
public class YJSDKHelper {

	public static YJLoginListener loginListener;// 登录回调
	public static YJPayListener payListener; // 支付回调

    /**
     * 初始化接口
     *
     * @param activity 调用该接口的Activity
     */
    public static void init(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.initSdk(activity);
    }

    //------------用户中心相关接口----------------------------

    /**
     * 用户登录接口
     *
     * @param activity 调用该接口的Activity
     * @param listener 登录回调监听类
     */
    public static void login(Activity activity, YJLoginListener listener)
    {
        loginListener = listener;
        YJSdkDelegate.getInstance();
        YJSdkDelegate.login(activity, loginListener);
    }

    /**
     * 用户登出接口
     *
     * @param activity 调用该接口的Activity
     */
    public static void logout(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.logout(activity);
    }

    /**
     * 进入SDK 用户中心
     *
     * @param activity 调用该接口的Activity
     */
    public static void enterUserCenter(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.enterUserCenter(activity);
    }

    /**
     * 游戏退出响应 该接口SDK中不需要，大家可以不用
     *
     * @param activity 调用该接口的Activity
     */
    public static void onStop(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.onStop(activity);
    }

    /**
     * 游戏界面恢复响应
     *
     * @param activity 调用该接口的Activity
     */
    public static void onResume(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.onResume(activity);
    }

    /**
     * 游戏界面暂停响应
     *
     * @param activity 调用该接口的Activity
     */
    public static void onPause(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.onPause(activity);
    }

    /**
     * 游戏销毁时销毁接口
     *
     * @param activity 调用该接口的Activity
     */
    public static void onDestroy(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.onDestroy(activity);
    }

    // -----------------用户中心相关接口结束---------------------------------
    //----------------支付相关功能-------------------------

    /**
     * 游戏大厅退出接口 该接口SDK中不需要，大家可以不用
     *
     * @param activity 调用该接口的Activity
     */
    public static void exit(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.exit(activity);
    }

    /**
     * 加载控制按钮接口
     *
     * @param activity 调用该接口的Activity
     */
    public static void showFloatView(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.showFloatView(activity);
    }

    /**
     * 隐藏控制按钮接口
     *
     * @param activity 调用该接口的Activity
     */
    public static void hideFloatView(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.hideFloatView(activity);
    }

    /**
     * 充值接口
     *
     * @param activity 调用该接口的Activity
     * @param info     Notice 需要设置好相关的参数，参见YJPayInfo类
     * @param listener 充值回调监听类
     */
    public static void pay(Activity activity, YJPayInfo info, YJPayListener listener)
    {
        payListener = listener;
        YJSdkDelegate.getInstance();
        YJSdkDelegate.pay(activity, info, payListener);
    }

    /**
     * 货币计费，用户提交角色信息，该接口需要与货币计费类接口结合使用，主要用户货币计费采集用户信息
     *
     * @param activity      调用该接口的Activity
     * @param info          Notice 参见YJRoleInfo类
     * @param listener 角色信息提交监听类
     */
    public static void submitRoleInfo(Activity activity, YJRoleInfo info, YJSubmitRoleListener listener)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.submitRoleInfo(activity, info, listener);
    }

    /**
     * 打开实名制弹出框
     *
     * @param activity 调用该接口的Activity
     */
    public static void realNameRegister(Activity activity)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.realNameRegister(activity);
    }

    /**
     * 游戏进入后查询防沉迷状态接口
     *
     * @param activity 调用该接口的Activity
     * @param listener 防沉迷查询回调监听类
     */
    public static void antiAddictionQuery(Activity activity, YJInfoListener listener)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.antiAddictionQuery(activity, listener);
    }

    /**
     * 检查礼包码接口
     *
     * @param activity 调用该接口的Activity
     * @param code     礼包码
     * @param listener 检查礼包回调监听类
     */
    public static void checkGiftCode(final Activity activity, String code, final YJInfoListener listener)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.checkGiftCode(activity, code, listener);
    }

    // ---------------支付相关接口结束---------------------------------

    // ---------------货币计费相关接口开始---------------------------------

    /**
     * 货币兑换计费币接口
     *
     * @param activity 调用该接口的Activity
     * @param count    兑换计费币数量
     * @param listener 兑换回调监听类
     */
    public static void exchangeTopc(Activity activity, long count, YJInfoListener listener)
    {
        YJSdkDelegate.getInstance();
        YJSdkDelegate.exchangeTopc(activity, count, listener);
    }
}
