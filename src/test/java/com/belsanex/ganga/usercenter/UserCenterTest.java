/*
 * Drives the user center through its real screens and dialogs under Robolectric, with StubServer
 * accounts and UserCenterService data on the other end, and checks the toasts, texts and callbacks
 * that come back. Before each test, start() copies System.out into console so sms() can read the
 * verify codes the server prints, clears the logged-in user, the SDK ready flag and the
 * BuoyManager singleton, boots the game with TestApp.start() and adds a fresh account. Most tests
 * then log in with login(), open a screen directly with open() or follow one the app started with
 * openStarted(), and act through click(), type() and tap(). Each click and open pumps the main
 * looper for real time, so server replies reach it before the next assertion. Callbacks reaching
 * info and player are recorded as strings in calls, which login() empties.
 */
package com.belsanex.ganga.usercenter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belsanex.ganga.blockgame.sdk.BuoyManager;
import com.belsanex.ganga.blockgame.sdk.SdkHelper;
import com.belsanex.ganga.blockgame.sdk.SdkUserInfo;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJSDKHelper;
import com.belsanex.ganga.usercenter.activity.AccountBindingActivity;
import com.belsanex.ganga.usercenter.activity.ChangePasswordActivity;
import com.belsanex.ganga.usercenter.activity.CustomerServiceActivity;
import com.belsanex.ganga.usercenter.activity.GiftDetailsActivity;
import com.belsanex.ganga.usercenter.activity.GiftListActivity;
import com.belsanex.ganga.usercenter.activity.PayRecordActivity;
import com.belsanex.ganga.usercenter.activity.UserCenterActivity;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Account;
import stubserver.StubServer;
import stubserver.UserCenterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center's jobs, from the floating icon and the SDK's account calls, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Counts accounts made in this JVM so each test gets its own account name and password, e.g.
     * the third test gets "uc3" with "pass3pass".
     */
    private static int users;
    private AppActivity game;
    private Application app;
    private Account user;
    /**
     * Each SDK callback is stored as one string in arrival order, so a test can compare the whole
     * sequence with a single toString(), e.g. "[logoutSuccess, loginSuccess]".
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Records result code and message joined by a space, e.g. "0 礼包码有效".
     */
    private final YJInfoListener info = new YJInfoListener() {
        public void onCallBack(int result, String msg) {
            calls.add(result + " " + msg);
        }
    };
    private final YJLoginListener player = new YJLoginListener() {
        public void loginFail(String error) {
            calls.add("loginFail " + error);
        }

        public void loginSuccess(YJUserInfo user) {
            calls.add("loginSuccess");
        }

        public void logoutSuccess() {
            calls.add("logoutSuccess");
        }
    };
    /** The console, where the stub server prints the codes it would send by SMS. */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Kept so stop() can put the real stream back and the copy below can still write to it.
     */
    private PrintStream stdout;

    @Before
    public void start() {
        stdout = System.out;
        // Each byte goes both to the real console and to the buffer; the PrintStream flushes
        // automatically, so codes printed by server threads are in the buffer by the time sms()
        // reads it.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                stdout.write(b);
                console.write(b);
            }
        }, true));
        // a fresh start: nobody is logged in, no floating icon made yet
        SdkUserInfo.setUserId(0L);
        SdkHelper.setReady(false);
        // Clearing the singleton makes showFloatView build a new icon instead of reusing one whose
        // window belonged to an earlier test's activity.
        ReflectionHelpers.setStaticField(BuoyManager.class, "instance", null);
        game = TestApp.start();
        app = RuntimeEnvironment.getApplication();
        // The account is added after TestApp.start(), which starts the server if needed.
        user = StubServer.addAccount("uc" + (++users), "pass" + users + "pass");
    }

    @After
    public void stop() {
        // Takes the icon down so an open floating window does not outlive the test's activity.
        YJSDKHelper.hideFloatView(game);
        System.setOut(stdout);
    }

    /** Logs in through the SDK's login dialog, as the player does. */
    private void login(Account a) {
        // The dialog appears only after the looper has run, hence the pump before looking for it.
        YJSDKHelper.login(game, player);
        TestApp.pump(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, "account_input", a.name);
        type(dialog, "password_input", a.password);
        click(view(dialog, "btn_login"));
        // Login must have completed within the click's pump; otherwise the test stops here rather
        // than later with a misleading failure.
        assertTrue(SdkHelper.isReady());
        // Cleared so each test sees only the callbacks its own actions cause, not the loginSuccess
        // of this login.
        calls.clear();
    }

    /** The last code the server sent to this phone for this kind of request. */
    private String sms(String phone, int kind) {
        // Every code ever printed stays in the buffer, so the loop keeps the last match for this
        // phone and kind; a second request therefore yields the newest code. Returns null when no
        // code for that phone and kind was printed.
        Matcher m = Pattern.compile("verify code for " + phone + " \\(kind " + kind + "\\): (\\d+)")
                .matcher(new String(console.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume; the pump then lets the screen's server requests
        // answer.
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        TestApp.pump(400);
        return activity;
    }

    /** Opens the activity the app asked to start, which must be of this class. */
    private <T extends Activity> T openStarted(Class<T> screen) {
        // Takes the intent off the queue, so two calls in a row see two different starts; fails
        // with a null intent if nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestApp.pump(400);
        return activity;
    }

    private View view(View root, String id) {
        // Ids are looked up by name at run time, the same way for activities, dialogs and list
        // rows.
        return root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private View view(Activity a, String id) {
        return view(a.getWindow().getDecorView(), id);
    }

    private View view(Dialog d, String id) {
        return view(d.getWindow().getDecorView(), id);
    }

    private String text(Object window, String id) {
        // Any window that is not an Activity is cast to Dialog, so passing anything else fails
        // with a ClassCastException.
        View v = window instanceof Activity ? view((Activity) window, id) : view((Dialog) window, id);
        return ((TextView) v).getText().toString();
    }

    /** A tap, a little while after the last one (the buttons drop taps that come too soon). */
    private void click(View v) {
        // Moving the main looper's clock on by half a second puts each tap far enough after the
        // previous one that the button's check accepts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        v.performClick();
        TestApp.pump(400);
    }

    private void type(Dialog d, String id, String text) {
        ((EditText) view(d, id)).setText(text);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time, with no move between, so the icon treats it as a
        // tap and opens its menu rather than starting a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.pump(100);
    }

    @Test
    public void floatingIconOpensTheUserCenterAndCustomerService() {
        login(user);
        YJSDKHelper.showFloatView(game);
        TestApp.pump(200);
        assertTrue(BuoyManager.isFloatOpen());

        // it goes while the game is paused and comes back when it resumes
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        // Advances the looper's clock by 1.1 s so the delayed hide posted on pause gets to run;
        // the same wait after resume lets the icon come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(BuoyManager.isFloatOpen());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(BuoyManager.isFloatOpen());

        // Each tap opens the icon's menu dialog, whose buttons start the user center and the
        // customer service screens.
        tap(BuoyManager.floatingView);
        click(view(ShadowDialog.getLatestDialog(), "personal"));
        openStarted(UserCenterActivity.class);
        tap(BuoyManager.floatingView);
        click(view(ShadowDialog.getLatestDialog(), "uservice"));
        openStarted(CustomerServiceActivity.class);

        YJSDKHelper.hideFloatView(game);
        assertFalse(BuoyManager.isFloatOpen());
    }

    @Test
    public void floatingIconHiddenWhileItSlidesToTheEdge() {
        login(user);
        YJSDKHelper.showFloatView(game);
        TestApp.pump(200);
        View icon = BuoyManager.floatingView;
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A 100-pixel drag to the right followed by release sets the icon sliding toward the
        // screen edge; hideFloatView is called while that slide is still running.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 105, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 105, 5, 0));
        YJSDKHelper.hideFloatView(game);
        // The 600 ms wait lets the slide's remaining steps run after the hide, and the icon must
        // stay hidden through them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(BuoyManager.isFloatOpen());
    }

    @Test
    public void floatingIconWithoutOverlayPermissionAsksForIt() {
        login(user);
        // With the overlay setting off the icon is not shown; a dialog asking for the permission
        // appears instead, checked by its title.
        ShadowSettings.setCanDrawOverlays(false);
        YJSDKHelper.showFloatView(game);
        TestApp.pump(200);
        assertFalse(BuoyManager.isFloatOpen());
        assertEquals("悬浮窗权限", text(ShadowDialog.getLatestDialog(), "alert_title"));
    }

    @Test
    public void userCenterShowsAccountAndWalletAndLogsOut() {
        // Wallets are kept in cents, so 1999 is shown as 19.99 yuan.
        UserCenterService.wallets.put(user.id, 1999L);
        login(user);
        UserCenterActivity home = open(UserCenterActivity.class);
        assertEquals(user.name, text(home, "username"));
        assertEquals("钱包余额：19.99元", text(home, "wallet"));

        click(view(home, "btn_switch_user"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要注销当前账号吗？", text(ask, "alert_content"));
        // Confirming the logout finishes the screen, clears the SDK ready flag, ends the session
        // on the server and calls logoutSuccess once.
        click(view(ask, "alert_ok"));
        assertTrue(home.isFinishing());
        assertFalse(SdkHelper.isReady());
        assertEquals("", user.session);
        assertEquals("[logoutSuccess]", calls.toString());
    }

    @Test
    public void bindAndUnbindPhone() {
        login(user);
        AccountBindingActivity binding = open(AccountBindingActivity.class);
        assertEquals("未绑定手机", text(binding, "phone_text"));

        click(view(binding, "btn_phone_bind"));
        Dialog bind = ShadowDialog.getLatestDialog();
        // Builds an 11-digit number unique per account: id 42 gives 1390000 followed by 0042, i.e.
        // 13900000042; the modulo keeps it at 11 digits for ids past 9999.
        String phone = "1390000" + String.format("%04d", user.id % 10000);
        type(bind, "account_input", phone);
        click(view(bind, "btn_get_code"));
        type(bind, "password_input", user.password);
        // Kind 2 is the code sent for binding; the unbind below reads kind 4.
        type(bind, "code_input", sms(phone, 2));
        click(view(bind, "btn_bind"));
        assertEquals("手机绑定成功", toast());
        assertEquals(phone, text(binding, "phone_text"));
        assertEquals(phone, user.phone);

        click(view(binding, "btn_phone_bind"));
        Dialog unbind = ShadowDialog.getLatestDialog();
        // Once the phone is bound, the same button opens the unbind dialog, which needs only a
        // code sent to that phone.
        click(view(unbind, "btn_get_code"));
        type(unbind, "code_input", sms(phone, 4));
        click(view(unbind, "btn_unbind"));
        assertEquals("手机解绑成功", toast());
        assertEquals("未绑定手机", text(binding, "phone_text"));
        assertEquals("", user.phone);
    }

    @Test
    public void bindingChecksPhoneCodeAndServerRefusals() {
        login(user);
        AccountBindingActivity binding = open(AccountBindingActivity.class);
        click(view(binding, "btn_phone_bind"));
        Dialog bind = ShadowDialog.getLatestDialog();
        // "12345" is too short, so the bind is refused on the device before any request goes out.
        type(bind, "account_input", "12345");
        type(bind, "password_input", user.password);
        type(bind, "code_input", "1234");
        click(view(bind, "btn_bind"));
        assertEquals("请输入正确的手机号码", toast());

        // the server refuses to send a code and says why
        click(view(bind, "btn_get_code"));
        assertEquals("手机号格式错误", toast());

        // Uses the account counter rather than the id, e.g. counter 7 gives 13600000007.
        String phone = "1360000" + String.format("%04d", users);
        type(bind, "account_input", phone);
        click(view(bind, "btn_get_code"));
        // Putting a 0 in front keeps the code all digits but makes it wrong, so the server refuses
        // and the account stays unbound.
        type(bind, "code_input", "0" + sms(phone, 2));
        click(view(bind, "btn_bind"));
        assertEquals("验证码错误", toast());
        assertEquals("", user.phone);

        // Setting the phone on the server's account makes the screen open the unbind dialog next
        // time without a real bind.
        user.phone = phone;
        bind.dismiss();
        TestApp.pump(400);
        click(view(binding, "btn_phone_bind"));
        Dialog unbind = ShadowDialog.getLatestDialog();
        click(view(unbind, "btn_unbind"));
        // Unbinding with an empty code field is refused on the device with a prompt for the code.
        assertEquals("请输入验证码", toast());
    }

    @Test
    public void changePassword() {
        login(user);
        UserCenterActivity home = open(UserCenterActivity.class);
        click(view(home, "modify_passwd_bar"));
        // Peeking leaves the intent queued for openStarted and keeps it to deliver the screen's
        // result back to home later.
        Intent started = shadowOf(app).peekNextStartedActivity();
        ChangePasswordActivity screen = openStarted(ChangePasswordActivity.class);
        String old = user.password;
        ((EditText) view(screen, "old_password_input")).setText(old);
        ((EditText) view(screen, "new_password_input")).setText("newpass99");
        ((EditText) view(screen, "confirmed_password_input")).setText("newpass98");
        // The checks run in order: confirm differs from new first, then new equals old, and only
        // then is the server asked.
        click(view(screen, "btn_save_password"));
        assertEquals("两次输入的新密码不一致", toast());
        ((EditText) view(screen, "new_password_input")).setText(old);
        ((EditText) view(screen, "confirmed_password_input")).setText(old);
        click(view(screen, "btn_save_password"));
        assertEquals("新密码不能与原密码相同", toast());

        ((EditText) view(screen, "new_password_input")).setText("newpass99");
        ((EditText) view(screen, "confirmed_password_input")).setText("newpass99");
        click(view(screen, "btn_save_password"));
        assertEquals("密码修改成功，请重新登录", toast());
        assertEquals("newpass99", user.password);
        // Hands home the change screen's result code as Android would when it finishes; that
        // result is what logs the player out.
        shadowOf(home).receiveResult(started, shadowOf(screen).getResultCode(), null);
        assertFalse(SdkHelper.isReady());
        assertEquals("[logoutSuccess]", calls.toString());

        // the next login offers the account with its new password
        YJSDKHelper.login(game, player);
        TestApp.pump(200);
        Dialog again = ShadowDialog.getLatestDialog();
        // The login dialog is filled with the stored account, now carrying the new password, so
        // one click logs in again.
        assertEquals("newpass99", text(again, "password_input"));
        click(view(again, "btn_login"));
        assertEquals("[logoutSuccess, loginSuccess]", calls.toString());
    }

    @Test
    public void giftsListClaimCopyAndDetails() {
        login(user);
        GiftListActivity gifts = open(GiftListActivity.class);
        ListView list = (ListView) view(gifts, "gift_list");
        // The server offers two gifts; the second one has none left.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("新手礼包", ((TextView) view(first, "gift_name")).getText().toString());

        click(view(list.getAdapter().getView(1, null, list), "btn_receive"));
        assertEquals("该礼包已被领完", toast());
        // The first claim succeeds; a second tap on the same row is refused because this account
        // already has it.
        click(view(first, "btn_receive"));
        assertEquals("领取成功", toast());
        click(view(first, "btn_receive"));
        assertEquals("该礼包已领取", toast());
        // the claimed row, before the list is fetched again, already holds its code
        list.performItemClick(first, 0, 0);
        String code = text(openStarted(GiftDetailsActivity.class), "gift_code");
        assertTrue(code.startsWith("G1"));

        ((TabHost) view(gifts, "tabhost")).setCurrentTab(1);
        TestApp.pump(400);
        ListView mine = (ListView) view(gifts, "my_gift");
        View claimed = mine.getAdapter().getView(0, null, mine);
        assertEquals(code, ((TextView) view(claimed, "gift_code")).getText().toString());
        click(view(claimed, "btn_copy"));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the gift code on the clipboard as the first item of the primary
        // clip.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void giftClaimedOnItsDetailsShowsTheCode() {
        login(user);
        ListView list = (ListView) view(open(GiftListActivity.class), "gift_list");
        // Opening details of an unclaimed gift shows a claim button in the copy button's place;
        // after the claim its label changes to the copy label.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        GiftDetailsActivity details = openStarted(GiftDetailsActivity.class);
        click(view(details, "btn_copy"));
        assertEquals("领取成功", toast());
        assertTrue(text(details, "gift_code").startsWith("G1"));
        assertEquals("复制", text(details, "btn_copy"));
    }

    @Test
    public void giftListErrorIsNoLoginFailure() {
        login(user);
        // Emptying the session on the server makes the list request fail as not logged in; the
        // screen shows that as a toast and does not call loginFail.
        user.session = "";
        open(GiftListActivity.class);
        assertEquals("请先登录", toast());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void giftCodeCheck() {
        // Before login the only check is that no toast appears; login() clears calls, so these
        // calls cannot reach the final assertion.
        YJSDKHelper.checkGiftCode(game, "WELCOME2024", info);
        TestApp.pump(300);
        assertEquals("", toast());
        login(user);
        YJSDKHelper.checkGiftCode(game, "WELCOME2024", info);
        TestApp.pump(500);
        YJSDKHelper.checkGiftCode(game, "NOSUCHCODE", info);
        TestApp.pump(500);
        // A valid code answers with result 0 and an unknown code with result 8, each with the
        // server's message.
        assertEquals("[0 礼包码有效, 8 礼包码无效]", calls.toString());
    }

    @Test
    public void payRecordsNewestFirstInPagesOf30() {
        login(user);
        // payData and index are static and outlive the activity, so they are reset here to start
        // from an empty list at page zero.
        PayRecordActivity.payData.clear();
        PayRecordActivity.index = 0;
        PayRecordActivity empty = open(PayRecordActivity.class);
        assertEquals(View.VISIBLE, view(empty, "empty_tip").getVisibility());

        // Records get amounts in cents of i×100 and succeed only for even i, so T31 is 31.00 yuan
        // and T1, with odd i, is a failed payment.
        for (int i = 1; i <= 31; i++) {
            UserCenterService.addPayRecord(user, i * 100, 128, i % 2 == 0, "圣斗士2", "T" + i);
        }
        // Cleared again so the next screen fetches the 31 new records instead of keeping the empty
        // result.
        PayRecordActivity.payData.clear();
        PayRecordActivity records = open(PayRecordActivity.class);
        ListView list = (ListView) view(records, "pay_list");
        // The first page holds 30 records, newest first, so T31 to T2 are shown and T1 waits for
        // the next page.
        assertEquals(30, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("订单号：T31", ((TextView) view(newest, "pay_trade")).getText().toString());
        assertEquals("金额：31.00元", ((TextView) view(newest, "pay_amount")).getText().toString());
        assertEquals("支付方式：余额支付", ((TextView) view(newest, "pay_type")).getText().toString());

        // the next page fails once (the session is gone), then loads on the next scroll
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        String session = user.session;
        user.session = "";
        // First visible row 20 plus 10 visible rows equals the 30 rows in total, so the list is at
        // its bottom; the idle state change then asks for the next page.
        scroll.onScroll(list, 20, 10, 30);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.pump(600);
        assertEquals("请先登录", toast());
        user.session = session;
        // a second stop at the bottom while that page loads asks for it only once
        for (int i = 0; i < 2; i++) {
            scroll.onScroll(list, 20, 10, 30);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        TestApp.pump(600);
        assertEquals(31, list.getAdapter().getCount());
        View oldest = list.getAdapter().getView(30, null, list);
        assertEquals("订单号：T1", ((TextView) view(oldest, "pay_trade")).getText().toString());
        assertEquals("支付结果：支付失败", ((TextView) view(oldest, "pay_result")).getText().toString());
    }

    @Test
    public void payRecordOfAnUnknownPayTypeShowsNoMethod() {
        login(user);
        PayRecordActivity.payData.clear();
        PayRecordActivity.index = 0;
        UserCenterService.addPayRecord(user, 600, 128, true, "圣斗士2", "T9");
        // The last stored order is the one just added; its pay type is set by reflection to 9, a
        // value the screen has no method label for.
        List<?> orders = ReflectionHelpers.getStaticField(UserCenterService.class, "orders");
        ReflectionHelpers.setField(orders.get(orders.size() - 1), "payType", 9);
        ListView list = (ListView) view(open(PayRecordActivity.class), "pay_list");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // An unknown pay type leaves the method text after the label empty rather than failing the
        // row.
        assertEquals("支付方式：", ((TextView) view(row, "pay_type")).getText().toString());
    }

    @Test
    public void switchingUserDropsThePayRecords() {
        UserCenterService.addPayRecord(user, 600, 128, true, "圣斗士2", "T1");
        login(user);
        PayRecordActivity.payData.clear();
        PayRecordActivity.index = 0;
        assertEquals(1, ((ListView) view(open(PayRecordActivity.class), "pay_list")).getAdapter().getCount());
        // Confirming the logout on the user center is what clears the cached pay records, so the
        // next account sees the empty tip.
        click(view(open(UserCenterActivity.class), "btn_switch_user"));
        click(view(ShadowDialog.getLatestDialog(), "alert_ok"));
        login(StubServer.addAccount("uc" + (++users), "pass" + users + "pass"));
        assertEquals(View.VISIBLE, view(open(PayRecordActivity.class), "empty_tip").getVisibility());
    }

    @Test
    public void customerServiceShowsTheServersContacts() {
        login(user);
        CustomerServiceActivity service = open(CustomerServiceActivity.class);
        LinearLayout bar = (LinearLayout) view(service, "game_service_bar");
        // The contacts are added to the bar in order: phone, then QQ, then email.
        assertEquals("客服电话：400-800-1234", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("客服QQ：800012345", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("客服邮箱：kefu@game.example", ((TextView) bar.getChildAt(2)).getText().toString());
    }

    @Test
    public void submitRole() {
        login(user);
        final List<String> results = new ArrayList<String>();
        YJSubmitRoleListener listener = new YJSubmitRoleListener() {
            public void submitFail(String error) {
                results.add("fail " + error);
            }

            public void submitSuccess() {
                results.add("ok");
            }
        };
        YJRoleInfo role = new YJRoleInfo();
        role.setRoleType(1);
        role.setRoleId("r" + user.id);
        role.setRoleName("星矢");
        role.setRoleLevel("3");
        role.setServerId("s1");
        role.setServerName("一区");
        YJSDKHelper.submitRoleInfo(game, role, listener);
        TestApp.pump(500);
        // With an empty role id the server answers with a failure and its message instead of
        // success.
        role.setRoleId("");
        YJSDKHelper.submitRoleInfo(game, role, listener);
        TestApp.pump(500);
        assertEquals("[ok, fail 角色信息不完整]", results.toString());
    }

    @Test
    public void antiAddictionQuery() {
        // Before login the query shows no toast and calls back nothing.
        YJSDKHelper.antiAddictionQuery(game, info);
        TestApp.pump(300);
        assertEquals("", toast());
        assertTrue(calls.isEmpty());

        login(user);
        YJSDKHelper.antiAddictionQuery(game, info);
        TestApp.pump(500);
        YJSDKHelper.realNameRegister(game);
        TestApp.pump(200);
        Dialog realName = ShadowDialog.getLatestDialog();
        type(realName, "realname_input", "张三");
        type(realName, "id_card_input", "110101199001011237");
        click(view(realName, "btn_ok"));
        YJSDKHelper.antiAddictionQuery(game, info);
        TestApp.pump(500);
        // The query after login answers 0 with message 0, and after the real-name form answers 0
        // with message 1.
        assertEquals("[0 0, 0 1]", calls.toString());
    }

    @Test
    public void exchangeCurrencyTakesItFromTheWallet() {
        UserCenterService.wallets.put(user.id, 5000L);
        login(user);
        // Exchanging 100 currency takes 10 yuan: 5000 cents minus 1000 leaves 4000, shown below as
        // 40.00 yuan; 100000 is more than the wallet holds, so it is refused with code 6.
        YJSDKHelper.exchangeTopc(game, 100, info);
        TestApp.pump(500);
        YJSDKHelper.exchangeTopc(game, 100000, info);
        TestApp.pump(500);
        assertEquals("[0 兑换100元宝成功, 6 余额不足]", calls.toString());
        assertEquals("钱包余额：40.00元", text(open(UserCenterActivity.class), "wallet"));
    }
}
