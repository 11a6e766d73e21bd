/*
 * Robolectric tests that start the game through TestApp and check what the start must do. The SDK
 * must take the activity as its root and context and bind a service, the channel id must come from
 * the manifest and be empty without it, and the local notification must keep one id, open
 * AppActivity when tapped and vanish on cancel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belsanex.ganga.blockgame.sdk.SdkHelper;
import org.cocos2dx.lua.TestApp;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import push.alarm.AlarmNotification;
import sdk.SDKManager;

/** The jobs of the start: the app starts, the channel id, the local notification. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndInitsTheSdk() {
        AppActivity activity = TestApp.start();
        assertFalse(activity.isFinishing());
        assertSame(activity, SDKManager.rootActivity());
        assertSame(activity, SdkHelper.getContext());
        // A non-empty list of bound connections means the SDK start bound at least one service on
        // the application.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void channelIdComesFromTheManifestAndIsEmptyWithoutIt() {
        AppActivity activity = TestApp.start();
        assertEquals("miyu_01", SDKManager.getChannel());
        // Removes the key from the package info Robolectric serves, so the next lookup finds
        // meta-data with no channel entry.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("channel");
        assertEquals("", SDKManager.getChannel());
    }

    @Test
    public void notificationIsPostedReplacedOpensTheGameAndCancelled() throws Exception {
        AppActivity activity = TestApp.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        AlarmNotification.show(activity, "first");
        AlarmNotification.show(activity, "second");
        // Two shows leave one notification, so both post under the same id, which the lines below
        // read as id 1.
        assertEquals(1, notifications.size());
        Notification n = notifications.getNotification(1);
        assertEquals(activity.getString(com.dalbenix.hq51.R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("second", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Firing the tap intent records the launched activity on the shadow application, which the
        // next line reads.
        n.contentIntent.send();
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AlarmNotification.cancel(activity);
        assertNull(notifications.getNotification(1));
    }
}
