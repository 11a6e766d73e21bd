package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;
import android.widget.Toast;

import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.usercenter.YJLoginListener;
import com.belsanex.ganga.usercenter.YJRoleInfo;
import com.belsanex.ganga.usercenter.YJSubmitRoleListener;
import com.belsanex.ganga.usercenter.activity.CustomerServiceActivity;
import com.belsanex.ganga.usercenter.activity.UserCenterActivity;
import com.belsanex.ganga.usercenter.buoy.ISFService;
import com.belsanex.ganga.usercenter.buoy.SFService;
import com.belsanex.ganga.usercenter.thirdlogin.ThirdLoginInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Lazily created singleton. It binds the floating-menu service and holds the current login
 * listener.
 */
public final class UserCenterManager {

    private static UserCenterManager instance;
    private static AutoLoginDialog autoLoginDialog = null;

    private Context context;
    /**
     * The connection sets and clears floatingService. That field is null until the bind completes
     * and again after a disconnect, so every use checks for null.
     */
    private ServiceConnection serviceConnection = new FloatServiceConnection(this);
    ISFService floatingService;
    private YJLoginListener loginListener;

    private UserCenterManager() {
    }

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized UserCenterManager getInstance() {
        if (instance == null) {
            instance = new UserCenterManager();
        }
        return instance;
    }

    public static void openUserCenter(Context context) {
        Intent intent = new Intent(context,UserCenterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openCustomerService(Context context) {
        Intent intent = new Intent(context,CustomerServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The context is kept by the singleton for its whole life. bindService is asynchronous, so
     * show and hide calls made right after init only log until onServiceConnected runs.
     */
    public static void init(Context context) {
        UserCenterManager manager = UserCenterManager.getInstance();
        manager.context = context;
        Intent intent = new Intent(manager.context, SFService.class);
        manager.context.bindService(intent, manager.serviceConnection, Context.BIND_AUTO_CREATE);
        ActivityHolder.follow(context);
        SdkBootstrap.init(context);

        SdkHelper.init(context);
        ThirdLoginInfo.init(context);
    }

    /**
     * While SystemInfo reports the SDK disabled, this only shows a toast and the listener is not
     * stored.
     */
    public final void login(Activity activity, YJLoginListener listener) {
        if (!SdkHelper.isEnabled()) {
            Toast.makeText(activity, "初始化失败，请重新启动游戏", Toast.LENGTH_LONG).show();
            return;
        }else {
            this.loginListener = listener;
            LoginInfoStore.loadLoginInfo(activity);
            String action = "Login";
            // loadLoginInfo must run first: autoLogin is chosen only when both the stored user
            // name and password are non-empty.
            if (!SdkUserInfo.getUserName().isEmpty() && !SdkUserInfo.getPassword().isEmpty()) {
                action = "autoLogin";
            }

            LoginDialog dialog = new LoginDialog(activity, action);
            dialog.show();
        }
    }

    /**
     * The reference is cleared only if the dialog was showing. A dialog that is not showing stays
     * referenced.
     */
    public static void dismissAutoLoginDialog() {
        if (autoLoginDialog != null) {
            if (autoLoginDialog.isShowing()) {
                autoLoginDialog.dismiss();
                autoLoginDialog = null;
            }
        }
    }
    
    public static void logout(Activity activity) {
        new LogoutHelper(activity, null);
    }

    public final void hideFloatingView() {
        if (floatingService != null) {
            try {
                floatingService.hideFloatingView();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("dismiss floating menu before initialization completed.");
        }
    }

    public final void onActivityPause(Activity activity) {
        hideFloatingView();
    }

    /**
     * Shows the view only when the SDK is ready and not already open. isFloatOpen reports false
     * while the service is unbound.
     */
    public final void onActivityResume(Activity activity) {
        if (SdkHelper.isReady()) {
            UserCenterManager manager = UserCenterManager.getInstance();
            if (!manager.isFloatOpen()) {
                showFloatingView(activity);
            }
        }
    }

    /**
     * Clears the ready flag, so a later onActivityResume will not show the view until the flag is
     * set again.
     */
    public final void onActivityDestroy(Activity activity) {
        hideFloatingView();
        SdkHelper.setReady(false);
    }

    public static void showRealNameRegister(Activity activity) {
        new RealNameRegisterDialog(activity).show();
    }

    public static void queryAntiAddiction(Activity activity, YJInfoListener listener) {
        new AntiAddictionQuery(activity, listener);
    }

    /**
     * Without overlay permission, this shows a dialog asking the user to enable it instead of
     * showing the view.
     */
    public final void showFloatingView(final Activity activity) {
        if (canDrawOverlays(activity)){
            if (floatingService != null) {
                try {
                    floatingService.showFloatingView();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.debug("show floating view before initialization completed.");
            }
        }else {

            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.title = "悬浮窗权限";
            builder.message = "请在设置中打开该应用的悬浮窗权限！";

            // The dialog is built on CustomAlertDialog.getActivity(), not on the activity passed
            // in.
            CustomAlertDialog dialog = new CustomAlertDialog(CustomAlertDialog.getActivity());

            dialog.setCanceledOnTouchOutside(builder.cancelable);
            dialog.setCancelable(builder.cancelable);
            CustomAlertDialog.setTitle(dialog,builder.title);
            CustomAlertDialog.setMessage(dialog,builder.message);
            CustomAlertDialog.setCancelText(dialog,builder.cancelText);
            CustomAlertDialog.setCancelListener(dialog,builder.cancelListener);
            dialog.show();
            
        }

    }

    // 检查是否有悬浮窗权限
    private static boolean canDrawOverlays(Activity context) {
        boolean allowed = true;
        // Settings.canDrawOverlays exists only from API 23. Below that, true is returned without
        // any check.
        if (Build.VERSION.SDK_INT >=23) {
            // 通过反射调用 Settings.canDrawOverlays
            ClassLoader classLoader = context.getClassLoader();
            Object result = null;
            try {
                Class<?> clazz = classLoader.loadClass("android.provider.Settings");
                Method method = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = method.invoke(clazz, context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            allowed = (Boolean) result;
        }
        return allowed;
    }



    public final YJLoginListener getLoginListener() {
        return loginListener;
    }

    private boolean isFloatOpen() {
        boolean status = false;
        if (floatingService != null) {
            try {
                status = floatingService.isFloatOpen();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("isFloatOpen get float status before initialization completed.");
        }
        return status;
    }

    public static boolean isReady() {
        return SdkHelper.isReady();
    }

    public static void submitRoleInfo(Activity activity, YJRoleInfo roleInfo, YJSubmitRoleListener listener) {
        new SubmitRoleHelper(activity, roleInfo, listener);
    }
}
