/*
 * Calls sdk.SDKManager's static entry points the way the game's Lua does, with ChannelService
 * standing in for the channel's server, and checks what reaches Lua through
 * Cocos2dxLuaJavaBridge.received. Each answer to Lua shows up there as a "function N <- value"
 * entry followed by "release N", where N is the callback number the test passed in. Before each
 * test the app is started fresh and received, the channel's roles and its orders are emptied;
 * after it, the looper is pumped so late replies land in this test. Tests pass the login dialog
 * with sdkLogin(), then wait for results with lua(n) and role(i), which poll instead of sleeping a
 * fixed time.
 */
package sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.belsanex.ganga.blockgame.sdk.LoginDialog;
import com.belsanex.ganga.blockgame.sdk.PayOrder;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.helper.YJSDKHelper;
import com.belsanex.ganga.pay.activity.YijiePayActivity;
import com.belsanex.ganga.usercenter.YJUserInfo;
import com.miyu.game.lib.util.SplashDialog;

import org.cocos2dx.lua.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubserver.ChannelService;

import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game layer's jobs, called as the game's Lua calls sdk.SDKManager. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Left without a closing brace so tests can append more fields, such as newUser, and then
     * close it.
     */
    private static final String ROLE = "{\"serid\":\"s1\",\"sername\":\"一区\",\"roleId\":\"r9\",\"roleName\":\"星矢\",\"v_level\":\"3\"";

    @Before
    public void start() {
        TestApp.start();
        received.clear();
        ChannelService.roles.clear();
        ChannelService.orders.clear();
    }

    /** Lets the SDK's requests still under way end in this test, not in the next one. */
    @After
    public void settle() {
        TestApp.pump(300);
    }

    /** Pumps until Lua has received n calls (or 10 s pass) and returns them. */
    private static List<String> lua(int n) {
        // At most 200 rounds of 50 ms, about 10 s; returns the live list, which may hold fewer
        // than n entries if time runs out, letting the assertion that follows report what did
        // arrive.
        for (int i = 0; i < 200 && received.size() < n; i++) {
            TestApp.pump(50);
        }
        return received;
    }

    /** Logs player1 in through the SDK's login dialog, as the player would. */
    private static void sdkLogin() {
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(id("account_input"))).setText("player1");
        ((EditText) login.findViewById(id("password_input"))).setText("secret123");
        // player1 with secret123 is the account the server accepts; its id 10001 is what Lua
        // receives.
        login.findViewById(id("btn_login")).performClick();
    }

    private static int id(String name) {
        return ResourceUtil.getId(SDKManager.rootActivity(), name);
    }

    private static Map<String, String> role(int i) {
        // Waits the same way, up to about 10 s, until the channel has stored role report i.
        for (int k = 0; k < 200 && ChannelService.roles.size() <= i; k++) {
            TestApp.pump(50);
        }
        return ChannelService.roles.get(i);
    }

    @Test
    public void splashShowsTheLogoForThreeSeconds() {
        SDKManager.splash();
        TestApp.pump(100);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());
        ImageView logo = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getContext().getResources().getIdentifier("fuse19_img_logo_p", "drawable",
                splash.getContext().getPackageName()), shadowOf(logo.getDrawable()).getCreatedFromResId());
        // With the 100 ms already pumped this waits 3.4 s, past the three seconds the logo stays
        // up.
        TestApp.pump(3300);
        assertFalse(splash.isShowing());
    }

    @Test
    public void loginPassesTheChannelAndGameChecksAndGivesLuaTheId() {
        SDKManager.startLogin(1);
        TestApp.pump(100);
        sdkLogin();
        assertEquals(Arrays.asList("function 1 <- {\"id\":\"10001\"}", "release 1"), lua(2));
    }

    @Test
    public void sdkLoginFailureGivesLuaAnEmptyId() {
        SDKManager.startLogin(1);
        TestApp.pump(100);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(id("account_input"))).setText("player1");
        ((EditText) login.findViewById(id("password_input"))).setText("wrong-password");
        login.findViewById(id("btn_login")).performClick();
        assertEquals(Arrays.asList("function 1 <- {\"id\":\"\"}", "release 1"), lua(2));
    }

    @Test
    public void refusedGameCheckShowsRetryAndRetryAsksAgain() {
        SDKManager.startLogin(1);
        TestApp.pump(100);
        sdkLogin();
        lua(2);
        received.clear();
        SDKManager.startLogin(4);
        // The first login's session is kept and replaced with "stale" so the game check refuses;
        // the retry dialog appears and nothing goes to Lua.
        String session = SDKManager.Msessionid;
        SDKManager.Msessionid = "stale";
        SDKManager.requestVerify();
        TestApp.pump(1000);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("错误", shadowOf(retry).getTitle().toString());
        assertTrue(received.isEmpty());
        // The good session is put back before Retry, so the second check passes and Lua gets id
        // 10001 on callback 4.
        SDKManager.Msessionid = session;
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("function 4 <- {\"id\":\"10001\"}", "release 4"), lua(2));
    }

    @Test
    public void unreachableChannelGivesLuaAnEmptyId() {
        String channel = System.getProperty("channel.url");
        // Nothing listens on port 1, so the channel request fails to connect; the finally block
        // puts the old address back for later tests.
        System.setProperty("channel.url", "http://127.0.0.1:1/channel");
        try {
            SDKManager.startLogin(2);
            TestApp.pump(100);
            sdkLogin();
            assertEquals(Arrays.asList("function 2 <- {\"id\":\"\"}", "release 2"), lua(2));
        } finally {
            System.setProperty("channel.url", channel);
        }
    }

    @Test
    public void refusedChannelCheckGivesLuaAnEmptyId() {
        SDKManager.startLogin(2);
        TestApp.pump(100);
        // Calls the SDK's login listener directly with a session the channel refuses, skipping the
        // dialog.
        YJSDKHelper.loginListener.loginSuccess(new YJUserInfo(10001, "player1", "stale", ""));
        assertEquals(Arrays.asList("function 2 <- {\"id\":\"\"}", "release 2"), lua(2));
    }

    @Test
    public void logoutCallsLuasLogoutFromTheGameAndFromTheSdk() {
        SDKManager.startLogout(6);
        // A logout requested by the game reaches Lua as a call to its logout function with an
        // empty argument.
        assertEquals(Arrays.asList("SDKManagerSdklogout(\"\")"), lua(1));
        SDKManager.startLogin(1);
        TestApp.pump(100);
        sdkLogin();
        // Three entries: that logout plus the login's answer and release; the SDK logout adds the
        // fourth and reopens the login dialog.
        lua(3);
        YJSDKHelper.logout(SDKManager.rootActivity());
        assertEquals("SDKManagerSdklogout(\"\")", lua(4).get(3));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void roleReportsReachTheChannelWithTheirActionCodes() {
        // A role with newUser 1 is reported with action 2, a returning role with 3, and a name or
        // level change with 4; none of these calls Lua.
        SDKManager.setLoginServer(ROLE + ",\"newUser\":1}");
        assertEquals("2", role(0).get("action"));
        SDKManager.setLoginServer(ROLE + "}");
        assertEquals("3", role(1).get("action"));
        SDKManager.setGameRoleNameAndLevel(ROLE.replace("\"3\"", "\"4\"") + "}");
        assertEquals("4", role(2).get("action"));
        assertEquals("4", role(2).get("level"));
        assertEquals("星矢", role(2).get("rolename"));
        assertTrue(received.isEmpty());
    }

    @Test
    public void exitConfirmedReportsTheExitAndAnswersLua() {
        // hasExitPage returns 1, meaning the SDK shows its own exit dialog.
        assertEquals(1, SDKManager.hasExitPage());
        SDKManager.setLoginServer(ROLE + "}");
        role(0);
        SDKManager.showSdkExitUI(3);
        TestApp.pump(100);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要离开吗？", shadowOf(ask).getTitle().toString());
        // Cancelling leaves Lua unanswered; confirming answers 1 and reports the exit to the
        // channel as action 5.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.pump(300);
        assertTrue(received.isEmpty());
        SDKManager.showSdkExitUI(3);
        TestApp.pump(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("function 3 <- 1", "release 3"), lua(2));
        assertEquals("5", role(1).get("action"));
    }

    @Test
    public void gamePayCreatesTheChannelOrderAndAnswersLua() {
        // Before login a pay request is answered 0 without creating a channel order; subList(1, 3)
        // skips the first of the three entries and checks the answer and the release.
        SDKManager.startGamePay("{\"price\":0,\"title\":\"60晶石\",\"pid\":\"p60\",\"outorderid\":\"g1\"}", 2);
        assertEquals(Arrays.asList("function 2 <- 0", "release 2"), lua(3).subList(1, 3));
        assertTrue(ChannelService.orders.isEmpty());
        SDKManager.startLogin(1);
        TestApp.pump(100);
        sdkLogin();
        // Five entries: the three from the refused pay plus the login's two.
        lua(5);
        received.clear();
        SDKManager.startGamePay("{\"price\":6,\"title\":\"60晶石\",\"pid\":\"p60\",\"outorderid\":\"g1\"}", 7);
        // The SDK's pay screen opens; the player closes it unpaid.
        for (int i = 0; i < 100 && shadowOf(SDKManager.rootActivity()).peekNextStartedActivity() == null; i++) {
            TestApp.pump(50);
        }
        Activity screen = Robolectric.buildActivity(YijiePayActivity.class,
                shadowOf(SDKManager.rootActivity()).getNextStartedActivity()).setup().get();
        screen.findViewById(id("btn_back")).performClick();
        assertEquals(Arrays.asList("function 7 <- 0", "release 7"), lua(3).subList(1, 3));
        Map<String, String> order = ChannelService.orders.values().iterator().next();
        // Price is in yuan and the order amount in cents: 6 becomes 600.
        assertEquals("600", order.get("amount"));
        assertEquals("60晶石", order.get("productname"));
    }

    @Test
    public void gamePayHandsTheChannelsCallbackInfoToTheSdk() {
        SDKManager.startLogin(1);
        TestApp.pump(100);
        sdkLogin();
        lua(2);
        SDKManager.startGamePay("{\"price\":6,\"title\":\"60晶石\",\"pid\":\"p60\",\"outorderid\":\"g1\"}", 7);
        for (int i = 0; i < 100 && shadowOf(SDKManager.rootActivity()).peekNextStartedActivity() == null; i++) {
            TestApp.pump(50);
        }
        // The game's outorderid g1 is passed to the SDK as the order's callback info.
        assertEquals("g1", PayOrder.getCallbackInfo());
    }

    @Test
    public void payReplyWaitsUntilLuaIsFreeOnTheGlThread() {
        CountDownLatch frame = new CountDownLatch(1);
        // Holds the GL thread on a latch so Lua is busy; the pay answer must wait, and only
        // arrives after countDown frees the thread.
        SDKManager.rootActivity().runOnGLThread(() -> {
            try {
                frame.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            SDKManager.startGamePay("{\"price\":0,\"title\":\"60晶石\"}", 2);
            TestApp.pump(1000);
            assertFalse(received.contains("function 2 <- 0"));
        } finally {
            frame.countDown();
        }
        assertEquals(Arrays.asList("function 2 <- 0", "release 2"), lua(3).subList(1, 3));
    }
}
