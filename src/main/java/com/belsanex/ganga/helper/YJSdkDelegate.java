/*
 * Static facade that forwards lifecycle, login, payment, gift-code, role and currency calls to the
 * SDK managers and to StatisticsFacade. initSdk is the only method that hands a Context to
 * DeviceInfo, SdkHelper and UserCenterManager and starts statistics, so it comes before the
 * others. pay and checkGiftCode first check UserCenterManager.isReady(). If it is not ready, they
 * show a toast and stop; otherwise they build a RequestBody and send it with RequestSender to a
 * response handler. All methods are static, so the singleton instance holds no state.
 */
package com.belsanex.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.CurrencyManager;
import com.belsanex.ganga.blockgame.sdk.CheckGiftCodeCallback;
import com.belsanex.ganga.blockgame.sdk.DeviceInfo;
import com.belsanex.ganga.blockgame.sdk.GiftManager;
import com.belsanex.ganga.blockgame.sdk.PayConfigManager;
import com.belsanex.ganga.blockgame.sdk.PayInfoCallback;
import com.belsanex.ganga.blockgame.sdk.PayInfoResponseHandler;
import com.belsanex.ganga.blockgame.sdk.PayListenerHolder;
import com.belsanex.ganga.blockgame.sdk.PayOrder;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.SdkHelper;
import com.belsanex.ganga.blockgame.sdk.SdkUserInfo;
import com.belsanex.ganga.blockgame.sdk.StatisticsFacade;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.blockgame.sdk.UserCenterManager;
import com.belsanex.ganga.blockgame.sdk.WeChatInstallChecker;
import com.belsanex.ganga.pay.YJPayListener;
import com.belsanex.ganga.usercenter.YJLoginListener;
import com.belsanex.ganga.usercenter.YJRoleInfo;
import com.belsanex.ganga.usercenter.YJSubmitRoleListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work done by YJ-SDK
 */
public final class YJSdkDelegate {

    static {
        // Runs in the static initializer, so the first use of this class, including getInstance,
        // loads the native library. If loading fails, class initialization fails.
        System.loadLibrary("YJSdk");
    }

    /**
     * Created lazily on the first getInstance call and then reused; the class has no instance
     * fields.
     */
    private static YJSdkDelegate instance;

    public static YJSdkDelegate getInstance() {
        if (instance == null) {
            instance = new YJSdkDelegate();
        }

        return instance;
    }

    /**
     * Fetches the PayListenerHolder and WeChatInstallChecker singletons first, then passes the
     * context to DeviceInfo, SdkHelper and UserCenterManager, and starts statistics last.
     */
    public static void initSdk(Context context) {
        PayListenerHolder.getInstance();
        WeChatInstallChecker.getInstance();

        DeviceInfo.init(context);
        SdkHelper.init(context);

        UserCenterManager.getInstance();
        UserCenterManager.init(context);

        StatisticsFacade.start(context);
    }

    /**
     * 登陆
     */
    public static void login(Activity activity, YJLoginListener loginListener) {
        UserCenterManager.getInstance().login(activity, loginListener);
    }

    /**
     * 注销登陆
     */
    public static void logout(Activity activity) {
        UserCenterManager.getInstance();
        // Logs the user out of the user center before notifying statistics.
        UserCenterManager.logout(activity);

        StatisticsFacade.logout();
    }

    /**
     * 支付方法
     *
     * @param activity    当前activity
     * @param payInfo     交易信息
     * @param payListener 支付回调
     */
    public static void pay(Activity activity, YJPayInfo payInfo, YJPayListener payListener) {

        // When the user center is not ready, the method returns after a long toast without calling
        // payListener, so the caller receives no callback.
        if (!UserCenterManager.getInstance().isReady()) {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
            return;
        }

        // 单例持有支付回调
        PayListenerHolder payListenerHolder = PayListenerHolder.getInstance();
        // Every pay call replaces the listener held by the singleton. PayInfoCallback receives
        // this holder, so it reaches the latest listener.
        payListenerHolder.payListener = payListener;

        // Copies the payInfo getter values into PayOrder, with a leading 0 argument, before the
        // config request is sent.
        PayOrder.setOrder(0, payInfo.getProductName(), payInfo.getMoney(),
                payInfo.getOrderId(), payInfo.getCallBackInfo(),
                payInfo.getCallbackURL());

        PayConfigManager configManager = PayConfigManager.getInstance();

        // The callback is wrapped together with configManager in PayInfoResponseHandler below.
        PayInfoCallback callback = new PayInfoCallback(payListenerHolder, activity);

        // 获取支付配置
        RequestBody requestParams = new RequestBody();
        requestParams.setParam("");
        // The request carries an empty parameter string and the TYPE_43/TYPE_44 codes. Its
        // response goes to PayInfoResponseHandler.
        new RequestSender().sendWithData(activity, 6, false, requestParams, TypeCodes.TYPE_43, TypeCodes.TYPE_44, new PayInfoResponseHandler(configManager, callback));
    }

    /**
     * 浮标
     *
     * @param activity
     */
    public static void showFloatView(Activity activity) {
        UserCenterManager.getInstance().showFloatingView(activity);
    }

    public static void hideFloatView(Activity activity) {
        // The activity argument is not passed on; hiding takes no activity.
        UserCenterManager.getInstance().hideFloatingView();
    }

    /**
     * 退出
     */
    public static void exit(Activity activity) {
        // 仅获取实例，无其他操作
        UserCenterManager.getInstance();
    }

    /**
     * on Pause
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        // Pauses the user center first, then statistics; onResume mirrors this order.
        UserCenterManager.getInstance().onActivityPause(activity);
        StatisticsFacade.pause();
    }

    /**
     * on resume
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        UserCenterManager.getInstance().onActivityResume(activity);

        StatisticsFacade.resume();
    }

    public static void onStop(Activity activity) {
        // 仅获取实例，无其他操作
        UserCenterManager.getInstance();
    }

    public static void onDestroy(Activity activity) {
        // Destroys the user-center side first, then calls StatisticsFacade.exit.
        UserCenterManager.getInstance().onActivityDestroy(activity);

        StatisticsFacade.exit();
    }

    public static void realNameRegister(Activity activity) {
        UserCenterManager.getInstance();
        UserCenterManager.showRealNameRegister(activity);
    }

    public static void antiAddictionQuery(Activity activity, YJInfoListener listener) {
        UserCenterManager.getInstance();
        UserCenterManager.queryAntiAddiction(activity, listener);
    }

    /**
     * 提交用户信息
     *
     * @param activity
     * @param roleInfo
     * @param listener
     */
    public static void submitRoleInfo(final Activity activity, YJRoleInfo roleInfo, final YJSubmitRoleListener listener) {
        UserCenterManager.getInstance();
        // Submits the role to the user center before building the statistics JSON, so a JSON
        // failure below does not undo the submission.
        UserCenterManager.submitRoleInfo(activity, roleInfo, listener);

        try {
            // The JSON uses the keys userid, userLevel and userRoleId; the role id is converted to
            // a string with String.valueOf.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", SdkUserInfo.getUserId());
            jsonObject.put("userLevel", roleInfo.getRoleLevel());
            jsonObject.put("userRoleId", String.valueOf(roleInfo.getRoleId()));

            StatisticsFacade.updateUser(jsonObject.toString());
        } catch (JSONException e) {
            // A JSONException is only printed, so statistics are not updated and the listener is
            // not told.
            e.printStackTrace();
        }
    }

    /**
     * 检查礼包码
     *
     * @param activity
     * @param code
     * @param listener
     */
    public static void checkGiftCode(final Activity activity, String code, final YJInfoListener listener) {
        // Uses the same readiness gate as pay, but the gift code itself is sent unchanged as the
        // request parameter.
        if (UserCenterManager.getInstance().isReady()) {

            PayListenerHolder.getInstance();
            GiftManager giftManager = GiftManager.getInstance();
            CheckGiftCodeCallback callback = new CheckGiftCodeCallback(giftManager, listener);

            RequestBody paramsStr = new RequestBody();
            paramsStr.setParam(code);
            // Sends a request with the TYPE_51/TYPE_52 codes; CheckGiftCodeCallback, which holds
            // the caller's listener, handles the response.
            new RequestSender().sendWithData(activity, 2, false, paramsStr, TypeCodes.TYPE_51, TypeCodes.TYPE_52, callback);
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        }
    }


    public static void enterUserCenter(Activity activity) {
        // 仅获取实例，无其他操作
        UserCenterManager.getInstance();
    }

    public static void exchangeTopc(Activity activity, long count, YJInfoListener listener) {
        // The cast keeps only the low 32 bits, so a count outside int range wraps; for example,
        // 4294967297L becomes 1.
        CurrencyManager.getInstance().exchangeCurrency(activity, (int) count, listener);
    }

}
