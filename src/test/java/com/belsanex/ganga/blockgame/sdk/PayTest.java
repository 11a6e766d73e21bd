/*
 * Drives payment through YJSDKHelper.pay as the game calls it, against the stub server. Each test
 * first logs in through the login dialog and pays an order. It then builds the YijiePayActivity
 * that pay started from the recorded intent, picks a pay type by its label and checks what the
 * YJPayListener got, kept as strings in results. waitFor pumps TestApp in 100 ms steps until a
 * condition holds or fails the test. Two tests instead build WebPay objects or keys directly to
 * check how web pay keys are verified. A fresh app is started before each test.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsanex.cn.ganga.code.YJSDK;
import com.belsanex.ganga.helper.YJPayInfo;
import com.belsanex.ganga.helper.YJSDKHelper;
import com.belsanex.ganga.pay.YJPayListener;
import com.belsanex.ganga.pay.activity.YijiePayActivity;
import com.belsanex.ganga.pay.channel.webpay.APaymentJSAPI;
import com.belsanex.ganga.usercenter.YJLoginListener;
import com.belsanex.ganga.usercenter.YJUserInfo;

import org.cocos2dx.lua.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment through YJSDKHelper.pay, as the game calls it: the pay screen and its ways to pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Activity game;
    /**
     * Each callback as "paySuccess <result>" or "payFail <code> <msg>", in call order.
     */
    private final List<String> results = new ArrayList<String>();
    private final YJPayListener listener = new YJPayListener() {
        @Override
        public void paySuccess(String result) {
            results.add("paySuccess " + result);
        }

        @Override
        public void payFail(int code, String msg) {
            results.add("payFail " + code + " " + msg);
        }
    };

    @Before
    public void start() {
        game = TestApp.start();
    }

    /**
     * At most 50 pumps of 100 ms; the final assert fails the test instead of waiting without end.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            TestApp.pump(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The failure callback is left empty, so a failed login shows only as waitFor failing.
     */
    private void login(String name, String password) {
        // A one-element array lets the anonymous listener set the flag, since it may only capture
        // effectively final locals.
        final boolean[] in = new boolean[1];
        YJSDKHelper.login(game, new YJLoginListener() {
            public void loginFail(String error) {
            }

            public void loginSuccess(YJUserInfo user) {
                in[0] = true;
            }

            public void logoutSuccess() {
            }
        });
        // Pumps so the login dialog exists before it is taken as the latest dialog.
        TestApp.pump(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceUtil.getId(game, "account_input"))).setText(name);
        ((EditText) dialog.findViewById(ResourceUtil.getId(game, "password_input"))).setText(password);
        dialog.findViewById(ResourceUtil.getId(game, "btn_login")).performClick();
        waitFor(() -> in[0]);
    }

    /** Pays an order through the SDK and opens the pay screen it starts. */
    private YijiePayActivity payScreen(long price) {
        // The price is in hundredths of a yuan: 600 shows as 6.00元 and 100000000 as 1000000.00元.
        YJPayInfo info = new YJPayInfo();
        info.setProductName("60晶石");
        info.setMoney(price);
        info.setOrderId("g1");
        info.setCallBackInfo("role r9");
        info.setCallbackURL("http://game.example/pay/notify");
        YJSDKHelper.pay(game, info, listener);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(YijiePayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static TextView view(Activity screen, String id) {
        return (TextView) screen.findViewById(ResourceUtil.getId(screen, id));
    }

    /** Chooses a pay type by its label and presses the pay button. */
    private static void pay(Activity screen, String type) {
        // Clicks every radio button whose label equals type; with no match, none is clicked and
        // the default choice stays checked.
        RadioGroup types = (RadioGroup) screen.findViewById(ResourceUtil.getId(screen, "pay_type"));
        for (int i = 0; i < types.getChildCount(); i++) {
            if (((RadioButton) types.getChildAt(i)).getText().toString().equals(type)) {
                types.getChildAt(i).performClick();
            }
        }
        view(screen, "pay_button").performClick();
    }

    @Test
    public void payScreenShowsTheOrderAndThePayTypesTheServerAllows() {
        // Logged out, a pay call starts no pay screen and leaves the latest toast text empty.
        YJSDKHelper.logout(game);
        TestApp.pump(500);
        YJSDKHelper.pay(game, new YJPayInfo(), listener);
        TestApp.pump(300);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        login("player1", "secret123");
        YijiePayActivity screen = payScreen(600);
        assertEquals("账号：player1", view(screen, "account").getText().toString());
        // The wallet line carries the balance with exactly two decimals.
        assertTrue(view(screen, "wallet").getText().toString().matches("钱包余额：\\d+\\.\\d\\d元"));
        LinearLayout info = (LinearLayout) screen.findViewById(ResourceUtil.getId(screen, "pay_info_bar"));
        assertEquals("商品名称：60晶石", ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("商品价格：6.00元", ((TextView) info.getChildAt(1)).getText().toString());
        assertEquals("还需支付：6.00元", ((TextView) info.getChildAt(2)).getText().toString());
        RadioGroup types = (RadioGroup) screen.findViewById(ResourceUtil.getId(screen, "pay_type"));
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < types.getChildCount(); i++) {
            labels.add(((RadioButton) types.getChildAt(i)).getText().toString());
        }
        // The five pay types come in this order, and the first is checked by default.
        assertEquals(Arrays.asList("支付宝网页支付", "支付宝支付", "微信网页支付", "微信支付", "钱包支付"), labels);
        assertTrue(((RadioButton) types.getChildAt(0)).isChecked());

        // The back button and the back key each report payFail code 2 and finish the screen.
        view(screen, "btn_back").performClick();
        assertEquals(Arrays.asList("payFail 2 pay cancel"), results);
        assertTrue(screen.isFinishing());
        // The first screen is finishing, so a new one is opened for the back-key case.
        screen = payScreen(600);
        screen.onBackPressed();
        assertEquals(Arrays.asList("payFail 2 pay cancel", "payFail 2 pay cancel"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void walletPayTakesTheOrderFromTheWalletAndRefusesWhenShort() {
        login("player1", "secret123");
        pay(payScreen(600), "钱包支付");
        waitFor(() -> results.size() == 1);
        // The success text carries the paid amount, 6.00元, and the remaining balance.
        assertTrue(results.get(0), results.get(0).matches("paySuccess 支付成功：已付6\\.00元，钱包余额\\d+\\.\\d\\d元"));

        // 1000000.00元 is more than the wallet holds, so the pay fails with code 11 and the screen
        // closes.
        YijiePayActivity screen = payScreen(100000000);
        pay(screen, "钱包支付");
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1), results.get(1).matches("payFail 11 钱包余额不足：需付1000000\\.00元，余额\\d+\\.\\d\\d元"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPayShowsTheServersPageAndItsUnpaidAnswerFailsThePay() throws Exception {
        login("player1", "secret123");
        YijiePayActivity screen = payScreen(600);
        // the web pay's loading icon turns for ever: Robolectric would draw its frames without end
        ShadowChoreographer.setPaused(true);
        pay(screen, "支付宝网页支付");
        TestApp.pump(300);
        // The web pay dialog's WebView is looked up by the fixed id the pay code gives it.
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(0x12345689);
        // Fetches the URL the WebView loaded straight from the stub server to read the page it
        // would show.
        String html = new String(StubServer.readAll(new URL(shadowOf(page).getLastLoadedUrl()).openStream()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<p>商品：60晶石</p><p>金额：6.00元</p><p>订单：g1</p>"));
        // a link to a pay app that is not installed keeps the page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, nothing resolves this intent, and the client still returns
        // true, so the WebView does not load the link itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "intent://pay#Intent;scheme=somepay;end"));

        // what the page's pay button runs: sfpapi.finish(key, status)
        String key = html.replaceAll("(?s).*var key='([^']*)'.*", "$1");
        int status = Integer.parseInt(html.replaceAll("(?s).*var status=(\\d+);.*", "$1"));
        ((APaymentJSAPI) shadowOf(page).getJavascriptInterface("sfpapi")).finish(key, status);
        waitFor(() -> results.size() == 1);
        // The page's status is not paid, so the pay fails with code 3.
        assertEquals("payFail 3 支付失败", results.get(0));
        assertTrue(screen.isFinishing());
    }

    /** A web pay key: Base64(length + YJEncode(0, rest, magic, 2 fields: 2 = status, 4 = time LE)). */
    private static String key(int magic, int status, long time) {
        ByteStream rest = new ByteStream();
        // The magic comes first in the encoded rest, then the count of fields that follow.
        rest.writeInt(magic);
        rest.writeShort(2);
        // Field 2 with a four-byte length holds the status.
        rest.writeShort(2);
        rest.writeShort(4);
        rest.writeInt(status);
        // Field 4 with an eight-byte length holds the time, written with its bytes reversed to
        // give the little-endian order the key carries.
        rest.writeShort(4);
        rest.writeShort(8);
        rest.writeLong(Long.reverseBytes(time));
        // The plain part is a zero short, the rest's length and the rest. With 2-byte shorts,
        // 4-byte ints and 8-byte longs, rest is 26 bytes and plain 30.
        ByteStream plain = new ByteStream();
        plain.writeShort(0);
        plain.writeShort(rest.size());
        plain.write(rest.toByteArray());
        ByteStream out = new ByteStream();
        // The plain length is written unencoded before the encoded bytes, so the reader knows how
        // much to expect after decoding.
        out.writeInt(plain.size());
        out.write(YJSDK.YJEncode(plain.toByteArray()));
        return Base64Codec.encode(out.toByteArray());
    }

    @Test
    public void webPayKeyNeedsTheMagicAPaidStatusAndTheRequestTime() {
        // Frames are paused before a WebPay is made, as in the web pay test.
        ShadowChoreographer.setPaused(true);
        WebPay web = new WebPay(game, listener, 1);
        // requestTime is the time a key must echo to pass.
        long time = web.requestTime;
        // Only the exact magic, a status of 0 and the same time pass. One millisecond more fails,
        // so the time must match exactly, and a short garbage key is refused rather than throwing.
        assertTrue(web.verifyWebPayKey(key(0xFAA554C9, 0, time)));
        assertFalse(web.verifyWebPayKey(key(0xFAA554C8, 0, time)));
        assertFalse(web.verifyWebPayKey(key(0xFAA554C9, 1, time)));
        assertFalse(web.verifyWebPayKey(key(0xFAA554C9, 0, time + 1)));
        assertFalse(web.verifyWebPayKey("AAAA"));
    }

    @Test
    public void alipayMakesTheOrderAndTheUnpaidAnswerFailsThePay() {
        login("player1", "secret123");
        YijiePayActivity screen = payScreen(600);
        pay(screen, "支付宝支付");
        waitFor(() -> results.size() == 1);
        // The unpaid answer to the order fails the pay with code 3 and closes the screen.
        assertEquals("payFail 3 订单支付失败", results.get(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wechatPayWithoutTheWeChatAppShowsTheCodesMessage() {
        login("player1", "secret123");
        YijiePayActivity screen = payScreen(600);
        pay(screen, "微信支付");
        TestApp.pump(300);
        assertEquals("请先安装微信，再支付！", ShadowToast.getTextOfLatestToast());
        // Without the app, the pay only shows a toast; the listener hears nothing and the screen
        // stays open for another choice.
        assertTrue(results.isEmpty());
        assertFalse(screen.isFinishing());
    }
}
