/*
 * Plays the login SDK as a player would, through YJSDKHelper under Robolectric. Each test types
 * into and clicks the views of the topmost showing dialog, found by resource name, then checks the
 * result in four places: the callbacks a recording listener got, toasts, the stub server's account
 * records and the stored login state. The click helper idles the main looper a second before each
 * click, for the debounce and countdowns. It pumps TestApp after the click so the server's reply
 * is handled before the next assertion. Every test starts the app fresh through TestApp.start, and
 * several log in first through loginAs and reuse the dialog or app it leaves behind.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsanex.ganga.helper.YJSDKHelper;
import com.belsanex.ganga.usercenter.YJLoginListener;
import com.belsanex.ganga.usercenter.YJUserInfo;
import com.belsanex.ganga.usercenter.thirdlogin.QQLoginActivity;
import com.belsanex.ganga.usercenter.thirdlogin.WeiXinLogin;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Account;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login side's jobs, played through YJSDKHelper and the dialogs as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Records each callback as one string in calls, in arrival order, so a test can compare the
     * newest one through last(); loginSuccess also keeps the user for id and session checks.
     */
    static final class Listener implements YJLoginListener {
        final List<String> calls = new ArrayList<String>();
        YJUserInfo user;

        public void loginFail(String error) {
            calls.add("fail " + error);
        }

        public void loginSuccess(YJUserInfo u) {
            user = u;
            // Tests match this "success <user_name>" form, for example "success player2".
            calls.add("success " + u.user_name);
        }

        public void logoutSuccess() {
            calls.add("logout");
        }

        /**
         * Returns null rather than throwing when no callback has arrived yet.
         */
        String last() {
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty call list.
     */
    private final Listener listener = new Listener();

    /**
     * Walks the shown dialogs from newest to oldest and returns the first one still showing, so a
     * dismissed dialog is skipped; null means none is showing, which tests use to check that a
     * dialog closed.
     */
    private static Dialog front() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Resolves the id by name through ResourceUtil with the dialog's context; with no dialog
     * showing, front() is null and this throws NullPointerException.
     */
    private static View view(String id) {
        Dialog d = front();
        return d.findViewById(ResourceUtil.getId(d.getContext(), id));
    }

    private static String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, so any checks run only when a button is pressed.
     */
    private static void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Lets a second passes (the click debounce, layout, countdowns), then clicks and lets the server answer. */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        TestApp.pump(400);
    }

    private static void click(String id) {
        click(view(id));
    }

    /**
     * Starts a fresh app, opens the login dialog and submits the given name and password; on a
     * failed login the dialog stays open for the caller to retype in.
     */
    private AppActivity loginAs(String name, String password) {
        AppActivity app = TestApp.start();
        YJSDKHelper.login(app, listener);
        type("account_input", name);
        type("password_input", password);
        click("btn_login");
        return app;
    }

    @Test
    public void accountLoginGivesTheServersUserOrItsMessage() {
        // The wrong password leaves the dialog open, so only the password is retyped below.
        loginAs("player2", "wrong12");
        assertEquals("fail 账号或密码错误", listener.last());
        type("password_input", "hello456");
        click("btn_login");
        // Reads the server's own record so the id and session the listener got can be compared
        // with it.
        Account account = StubServer.byName("player2");
        assertEquals("success player2", listener.last());
        assertEquals(account.id, listener.user.user_id);
        assertEquals(account.session, listener.user.session_id);
        // After a successful login no dialog is left showing.
        assertNull(front());
    }

    @Test
    public void loginChecksInputAndReportsAServerThatIsDown() {
        AppActivity app = TestApp.start();
        YJSDKHelper.login(app, listener);
        type("account_input", "player1");
        // A five-character password is refused with the password error toast.
        type("password_input", "12345");
        click("btn_login");
        assertEquals(ResourceUtil.getString(app, "sf_passwd_error"), ShadowToast.getTextOfLatestToast());
        // An account of only a space counts as empty.
        type("account_input", " ");
        click("btn_login");
        assertEquals(ResourceUtil.getString(app, "sf_account_input_empty"), ShadowToast.getTextOfLatestToast());
        type("account_input", "player1");
        String url = PayServerConfig.serviceUrl;
        // Points the service at a local port with nothing expected to listen, so the login request
        // fails with a network error.
        PayServerConfig.serviceUrl = "http://127.0.0.1:9/payserver/fs/service";
        try {
            type("password_input", "secret123");
            click("btn_login");
        } finally {
            // Restoring in finally keeps the changed URL out of later tests even if the click
            // throws; the request already ran inside click's pump.
            PayServerConfig.serviceUrl = url;
        }
        assertEquals(ResourceUtil.getString(app, "sf_network_error"), ShadowToast.getTextOfLatestToast());
        // None of the three failures reaches the listener; each shows only a toast.
        assertTrue(listener.calls.isEmpty());
    }

    @Test
    public void withTheServerDownInitRefusesLogin() {
        String url = PayServerConfig.serviceUrl;
        PayServerConfig.serviceUrl = "http://127.0.0.1:9/payserver/fs/service";
        try {
            AppActivity app = TestApp.start();
            // Login is called while the URL is unreachable, so the SDK's start-up step fails and
            // no dialog opens.
            YJSDKHelper.login(app, listener);
        } finally {
            PayServerConfig.serviceUrl = url;
        }
        assertEquals("初始化失败，请重新启动游戏", ShadowToast.getTextOfLatestToast());
        assertNull(front());
    }

    @Test
    public void historyListsTheLastAccountFillsItAndClearsIt() {
        // After this login player1 is in the history, and login is called again to open a new
        // dialog.
        AppActivity app = loginAs("player1", "secret123");
        YJSDKHelper.login(app, listener);
        // A different name is typed first, so picking the history entry must replace it.
        type("account_input", "someone");
        click("more_account");
        ListView list = (ListView) view("history_accounts");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("player1", list.getAdapter().getItem(0));
        // performItemClick does not go through click(), so the debounce second is idled here by
        // hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("player1", text("account_input"));
        // The clear button inside the row removes the account from stored history and also empties
        // the field, which showed that account.
        click(list.getChildAt(0).findViewById(ResourceUtil.getId(app, "clear_account_btn")));
        assertFalse(AccountHistory.loadAccountHistory(app).contains("player1"));
        assertEquals("", text("account_input"));
    }

    @Test
    public void autoLoginFillsTheDialogFromTheSavedLogin() {
        AppActivity app = loginAs("player1", "secret123");
        // Blanks the name and password in memory, so the reopened dialog's values must come from
        // the saved login.
        SdkUserInfo.setUserName("");
        SdkUserInfo.setPassword("");
        YJSDKHelper.login(app, listener);
        assertEquals("player1", text("account_input"));
        assertEquals("secret123", text("password_input"));
    }

    @Test
    public void quickRegistrationMakesTheAccountAndKeepsTheChangedPassword() {
        // A name that is unlikely to exist yet, so logging in with it makes a new account; the
        // modulo keeps the suffix to at most five digits.
        String name = "quick" + System.nanoTime() % 100000;
        AppActivity app = loginAs(name, "typed1");
        // The dialog now shows the new name and the password the server made for it, not the typed
        // one.
        assertEquals(name, text("account_input"));
        assertEquals(StubServer.byName(name).password, text("password_input"));
        // "abc" is too short, so entering the game is refused with the password error toast.
        type("password_input", "abc");
        click("btn_enter_game");
        assertEquals(ResourceUtil.getString(app, "sf_passwd_error"), ShadowToast.getTextOfLatestToast());
        type("password_input", "mine123");
        click("btn_enter_game");
        assertEquals("success " + name, listener.last());
        // The changed password reaches the server, SdkUserInfo and, through the history check, the
        // stored account list.
        assertEquals("mine123", StubServer.byName(name).password);
        assertEquals("mine123", SdkUserInfo.getPassword());
        assertTrue(AccountHistory.loadAccountHistory(app).contains(name));
        // Extra pumping gives time for a screenshot to be written under usersys on external
        // storage.
        TestApp.pump(1500);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "usersys/screenshot.png").exists());
    }

    @Test
    public void phoneRegistrationWithTheCodeTheServerIssued() {
        // For a non-negative nanoTime the added part lies in 10000000..99999999, so the number has
        // eleven digits, for example 139 followed by 12345678.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        AppActivity app = TestApp.start();
        YJSDKHelper.login(app, listener);
        click("register_bar");
        type("phone_input", phone);
        // The stub server prints the code it issues on System.out, so output is captured while the
        // code is requested and restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            click("btn_get_code");
        } finally {
            System.setOut(out);
        }
        // Captures the digits after "verify code for <phone> (kind 1): " from the captured output.
        Matcher code = Pattern.compile("verify code for " + phone + " \\(kind 1\\): (\\d+)").matcher(console.toString());
        assertTrue(code.find());
        // Two seconds later the button shows the countdown text instead of its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text("btn_get_code").contains("秒"));
        type("password_input", "phone123");
        // Picks a code that differs from the issued one: "000001" if the server issued "000000",
        // else "000000".
        type("code_input", "000000".equals(code.group(1)) ? "000001" : "000000");
        click("btn_phone_reg");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type("code_input", code.group(1));
        click("btn_phone_reg");
        assertEquals("success " + phone, listener.last());
        assertEquals("phone123", StubServer.byName(phone).password);
    }

    @Test
    public void qqLoginRunsThroughTheStandInToTheServerAndCancels() {
        AppActivity app = TestApp.start();
        YJSDKHelper.login(app, listener);
        LinearLayout bar = (LinearLayout) view("third_login_bar");
        // The bar holds two buttons; the first starts QQLoginActivity and the second takes the
        // WeChat path.
        assertEquals(2, bar.getChildCount());
        click(bar.getChildAt(0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds that activity itself;
        // its alert's positive button confirms the login.
        Robolectric.buildActivity(QQLoginActivity.class, started).setup();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(listener.last(), listener.last().startsWith("success QQ用户"));
        assertEquals(1, SdkUserInfo.getStatus());
        // A second run cancels the alert instead, which reports "fail cancel" to the listener.
        Robolectric.buildActivity(QQLoginActivity.class, started).setup();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        TestApp.pump(100);
        assertEquals("fail cancel", listener.last());
    }

    @Test
    public void weChatLoginFindsNoWeChatAppAndItsTokenPathReachesTheServer() {
        AppActivity app = TestApp.start();
        YJSDKHelper.login(app, listener);
        click(((LinearLayout) view("third_login_bar")).getChildAt(1));
        // With no WeChat app installed, the click fails at once with the server never asked.
        assertEquals("fail 请先安装微信", listener.last());
        // Calling onAuthCode directly feeds the auth code into the same path the app's answer
        // would take, and the server turns it into a user.
        new WeiXinLogin(app).onAuthCode("auth-code-1");
        TestApp.pump(400);
        assertTrue(listener.last(), listener.last().startsWith("success 微信用户"));
        assertEquals(2, SdkUserInfo.getStatus());
    }

    @Test
    public void logoutEndsTheSessionAndKeepsTheAccount() {
        AppActivity app = loginAs("player2", "hello456");
        YJSDKHelper.logout(app);
        TestApp.pump(400);
        assertEquals("logout", listener.last());
        // The server clears the session but keeps the account.
        assertEquals("", StubServer.byName("player2").session);
        // A dummy token is set, so reloading the stored login must overwrite it with the stored
        // empty token while the user name stays.
        SdkUserInfo.setToken("x");
        LoginInfoStore.loadLoginInfo(app);
        assertEquals("", SdkUserInfo.getToken());
        assertEquals("player2", SdkUserInfo.getUserName());
    }

    @Test
    public void realNameRegistrationSendsAValidNameAndCard() {
        AppActivity app = loginAs("player1", "secret123");
        YJSDKHelper.realNameRegister(app);
        // A Latin name is refused with the real-name error even with a valid card, the same card
        // the validator test accepts.
        type("realname_input", "Tom");
        type("id_card_input", "11010519491231002X");
        click("btn_ok");
        assertEquals(ResourceUtil.getString(app, "sf_real_name_error"), ShadowToast.getTextOfLatestToast());
        // Only the name is retyped; the card field keeps its value.
        type("realname_input", "张三");
        click("btn_ok");
        assertEquals("实名注册成功", ShadowToast.getTextOfLatestToast());
        assertNull(front());
    }

    @Test
    public void idCardRuleChecksLengthBirthDateAndCheckDigit() {
        // Both letter cases of the check character pass, and a 29 February birth in 2000 is
        // accepted. A wrong check digit fails, as do 29 February 1999 and a birth year of 2900.
        // Seventeen characters, empty and null fail too, without throwing.
        assertTrue(new IdCardValidator("11010519491231002X").isValid());
        assertTrue(new IdCardValidator("11010519491231002x").isValid());
        assertTrue(new IdCardValidator("440304200002291236").isValid());
        assertFalse(new IdCardValidator("110105194912310021").isValid());
        assertFalse(new IdCardValidator("440304199902291235").isValid());
        assertFalse(new IdCardValidator("440304290001011231").isValid());
        assertFalse(new IdCardValidator("11010519491231002").isValid());
        assertFalse(new IdCardValidator("").isValid());
        assertFalse(new IdCardValidator(null).isValid());
    }
}
