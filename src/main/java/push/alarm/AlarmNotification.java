/*
 * Posts and removes one status-bar notification for the app, always under the same id, so a new
 * message replaces the one before it. show builds the notification through create and posts it,
 * and cancel removes it by that id. create fills in the app name as ticker and title, adds sound,
 * a green LED and auto-cancel on tap, and attaches the PendingIntent from createPendingIntent.
 * That PendingIntent carries the launcher-style Intent from createIntent, which opens AppActivity.
 * Both public methods do nothing when the context is null.
 */
package push.alarm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.dalbenix.hq51.R;

import org.cocos2dx.lua.AppActivity;

@SuppressLint("NewApi")
public class AlarmNotification {

    /**
     * The fixed id that show and cancel share; because every call uses 1, at most one of these
     * notifications is visible at a time.
     */
    private static final int ALARM_NOTIFY_ID = 1;

    /**
     * 显示通知
     */
    public static final void show(Context context, String message) {
        // A null context means no notification is posted or removed, and no exception is thrown.
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 创建通知
            Notification notification = create(context, message);

            // 消除原来的
            manager.cancel(ALARM_NOTIFY_ID);

            // 提供最新的
            manager.notify(ALARM_NOTIFY_ID, notification);
        }
    }

    /**
     * 消除通知
     */
    public static final void cancel(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(ALARM_NOTIFY_ID);
        }
    }

    /**
     * 创建通知
     */
    private final static Notification create(Context context, String message) {
        // 通知的提示
        final String tickerText = context.getString(R.string.app_name);

        // 创建通知
        Notification notification = new Notification(com.dordevio.sds2.blockgame.R.drawable.ic_launcher,
                tickerText, System.currentTimeMillis());

        // 显示LED灯，点击后自动清除
		 notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;

        // 添加声音提示
        notification.defaults = Notification.DEFAULT_SOUND;

        // 设置LED灯颜色
        notification.ledARGB = Color.GREEN;
        // The LED is asked to stay lit for 5000 ms, which is 5 seconds, per flash.
        notification.ledOnMS = 5000;//闪光时间，毫秒

        // 添加闪光提示
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        final PendingIntent contentIntent = createPendingIntent(context);

        notification.setLatestEventInfo(context, tickerText, message, contentIntent);

        return notification;
    }

    /**
     * 点击弹出通知的动作
     *
     * @see Notification#contentIntent
     */
    private final static PendingIntent createPendingIntent(Context context) {
        final Intent intent = createIntent(context);

        // 创建动作
        return PendingIntent.getActivity(context, 0,
                intent, 0);
    }

    /**
     * 点击弹出通知的动作
     */
    private final static Intent createIntent(Context context) {
        //打开主界面
        final ComponentName componentName = new ComponentName(context.getPackageName(), AppActivity.class.getName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the notification launches the activity from
        // outside any activity context.
        final int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit component mirrors a tap on the
        // launcher icon, so the app's task is brought forward when it is already running.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(flags);
        return intent;
    }

}
