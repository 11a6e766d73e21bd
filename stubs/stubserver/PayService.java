/*
 * Part of the stub SDK server (a stand-in: the SDK's pay server and the pay providers are not
 * rebuilt): the pay settings, pay from the wallet, the Alipay and WeChat prepay orders, and the web
 * pay page. As a billing stand-in it takes no money but the wallet's: every other order stays unpaid.
 * Each order it sees goes into the user's pay records.
 */
package stubserver;

import com.belsanex.cn.ganga.code.YJSDK;
import com.belsanex.ganga.blockgame.sdk.Base64Codec;
import com.belsanex.ganga.blockgame.sdk.ByteReader;
import com.belsanex.ganga.blockgame.sdk.ByteStream;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PayService {
    /** Pay types, as the SDK's pay screen numbers them. */
    static final int ALIPAY_WEB = 2, WECHAT_WEB = 4, ALIPAY_APP = 8, WECHAT_APP = 16, WALLET = 128;
    /** The web pay key's magic and the page's answer for an unpaid order. */
    static final int KEY_MAGIC = 0xFAA554C9, STATUS_UNPAID = 2;

    static int payTypes;
    static int payRate = 100;
    /** WeChat app pay settings: appid, appkey, mchid, apikey. */
    static String[] wechat;
    private static int orders;

    static void register() {
        for (String[] w : StubServer.data("payset")) {
            payTypes = Integer.parseInt(w[1]);
            payRate = Integer.parseInt(w[2]);
        }
        for (String[] w : StubServer.data("wxpay")) {
            wechat = new String[]{w[1], w[2], w[3], w[4]};
        }
        StubServer.on(43, PayService::settings);
        StubServer.on(59, PayService::walletPay);
        StubServer.on(39, PayService::alipayOrder);
        StubServer.on(37, PayService::wechatPrepay);
        StubServer.route("/payserver/pay/", PayService::page);
    }

    /** The order the game placed, as the session item (36) carries it. */
    static final class Order {
        String product, orderId, callbackUrl, callbackInfo;
        long price;

        Order(byte[] session) {
            ByteReader r = new ByteReader(session);
            r.readLong();
            product = r.readString();
            price = r.readInt() & 0xFFFFFFFFL;
            r.readLong();
            r.readString();
            orderId = r.readString();
            callbackUrl = r.readString();
            r.readShort();
            callbackInfo = r.readString();
        }

        Order(String product, String orderId, long price) {
            this.product = product;
            this.orderId = orderId;
            this.price = price;
        }

        /** What the player pays after the pay rate (percent). */
        long due() {
            return price * payRate / 100;
        }
    }

    /** Request 43: the pay types allowed, the WeChat settings, the amounts and the pay rate. */
    static void settings(Call c) {
        Account a = c.account();
        ByteStream out = new ByteStream();
        if (a == null || c.items.get(36) == null) {
            StubServer.log("pay settings refused: not logged in");
            out.writeByte(1);
            c.reply(44, out);
            return;
        }
        Order order = new Order(c.items.get(36));
        long wallet = UserCenterService.wallet(a);
        long due = order.due();
        long fromWallet = Math.min(wallet, due);
        String params = wechat == null ? "[]" : "[{\"paytype\":16,\"payparam\":\"" + ("{\"appid\":\"" + wechat[0]
                + "\",\"appkey\":\"" + wechat[1] + "\",\"mchid\":\"" + wechat[2] + "\",\"apikey\":\"" + wechat[3]
                + "\"}").replace("\"", "\\\"") + "\"}]";
        out.writeByte(0);
        out.writeInt(payTypes);
        out.writeString(params);
        out.writeInt((int) due);
        out.writeInt((int) (due - fromWallet));
        out.writeInt((int) fromWallet);
        out.writeInt((int) wallet);
        out.writeString("{\"payRate\":" + payRate + "}");
        c.reply(44, out);
        StubServer.log("pay settings for " + a.name + ": order " + order.orderId + " " + order.product + " price "
                + order.price + " due " + due + " wallet " + wallet + " types " + payTypes);
    }

    /** Request 59: pays the order from the wallet, or refuses when the wallet is short. */
    static void walletPay(Call c) {
        Account a = c.account();
        ByteStream out = new ByteStream();
        if (a == null || c.items.get(36) == null) {
            out.writeInt(1);
            out.writeString("请先登录");
            c.reply(60, out);
            return;
        }
        Order order = new Order(c.items.get(36));
        long due = order.due();
        String trade = newTrade();
        boolean paid = UserCenterService.spend(a, due);
        UserCenterService.addPayRecord(a, due, WALLET, paid, order.product, trade);
        long wallet = UserCenterService.wallet(a);
        out.writeInt(paid ? 0 : 1);
        out.writeString(paid ? String.format(Locale.ROOT, "支付成功：已付%.2f元，钱包余额%.2f元", due / 100.0, wallet / 100.0)
                : String.format(Locale.ROOT, "钱包余额不足：需付%.2f元，余额%.2f元", due / 100.0, wallet / 100.0));
        c.reply(60, out);
        StubServer.log("wallet pay " + trade + " by " + a.name + ": " + due + (paid ? " paid" : " refused, wallet " + wallet));
    }

    /** Request 39: makes the Alipay order (order string and its signature) for the current order. */
    static void alipayOrder(Call c) throws Exception {
        Account a = c.account();
        ByteStream out = new ByteStream();
        if (a == null || c.items.get(36) == null) {
            out.writeInt(1);
            c.reply(40, out);
            return;
        }
        Order order = new Order(c.items.get(36));
        String trade = newTrade();
        String orderInfo = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content="
                + "{\"out_trade_no\":\"" + trade + "\",\"total_amount\":\"" + String.format(Locale.ROOT, "%.2f", order.due() / 100.0)
                + "\",\"subject\":\"" + order.product + "\",\"sdk_version\":\"" + c.body.readString() + "\"}";
        UserCenterService.addPayRecord(a, order.due(), ALIPAY_APP, false, order.product, trade);
        out.writeInt(0);
        out.writeString(orderInfo);
        out.writeString(Base64Codec.encode(MessageDigest.getInstance("SHA-256").digest(orderInfo.getBytes(StandardCharsets.UTF_8))));
        c.reply(40, out);
        StubServer.log("alipay order " + trade + " by " + a.name + ": " + order.due());
    }

    /** Request 37: makes the WeChat prepay order, signed the way WeChat's app pay signs it. */
    static void wechatPrepay(Call c) throws Exception {
        Account a = c.account();
        c.body.readString();
        String appId = c.body.readString();
        c.body.readString();
        String mchId = c.body.readString();
        String apiKey = c.body.readString();
        ByteStream out = new ByteStream();
        if (a == null || c.items.get(36) == null || wechat == null || !appId.equals(wechat[0]) || !mchId.equals(wechat[2])) {
            out.writeInt(1);
            out.writeString(a == null ? "请先登录" : "商户参数错误");
            c.reply(38, out);
            return;
        }
        Order order = new Order(c.items.get(36));
        String trade = newTrade();
        String prepayId = "wx" + trade;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Long.toHexString(StubServer.random.nextLong() & Long.MAX_VALUE);
        String signed = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + mchId
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + apiKey;
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b & 0xFF));
        }
        UserCenterService.addPayRecord(a, order.due(), WECHAT_APP, false, order.product, trade);
        out.writeInt(0);
        out.writeString("");
        out.writeString(prepayId);
        out.writeString(timestamp);
        out.writeString(sign.toString());
        out.writeString(nonce);
        c.reply(38, out);
        StubServer.log("wechat prepay " + prepayId + " by " + a.name + ": " + order.due());
    }

    /**
     * The web pay page, GET .../pay/1/q/<Base64(int length + YJEncode(record))>/: shows the order and
     * answers through the page's sfpapi bridge with a key for this request. The order stays unpaid.
     */
    static void page(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        int q = path.indexOf("/q/");
        Map<Integer, byte[]> fields = q < 0 ? null : record(path.substring(q + 3).replace("/", ""));
        if (fields == null) {
            StubServer.log("web pay: bad order in " + path);
            StubServer.respond(exchange, 404, new byte[0]);
            return;
        }
        long requestTime = new ByteReader(fields.get(3)).readLong();
        Order order = new Order(text(fields.get(12)), text(fields.get(16)), new ByteReader(fields.get(13)).readUnsignedShort());
        int type = new ByteReader(fields.get(18)).readShort() == 2 ? WECHAT_WEB : ALIPAY_WEB;
        String trade = newTrade();
        Account a = StubServer.byId(Long.parseLong(text(fields.get(14)).isEmpty() ? "0" : text(fields.get(14))));
        if (a != null) {
            UserCenterService.addPayRecord(a, order.price, type, false, order.product, trade);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(text(fields.get(28))) + "</title></head><body>"
                + "<h3>" + (type == WECHAT_WEB ? "微信支付" : "支付宝支付") + "</h3>"
                + "<p>商品：" + esc(order.product) + "</p><p>金额：" + String.format(Locale.ROOT, "%.2f", order.price / 100.0) + "元</p>"
                + "<p>订单：" + esc(order.orderId) + "</p><p>交易号：" + trade + "</p><p>状态：未支付</p>"
                + "<button onclick=\"pay()\">完成支付</button> <button onclick=\"sfpapi.retry()\">重新查询</button>"
                + "<script>var key='" + key(requestTime, 1) + "';var status=" + STATUS_UNPAID + ";"
                + "function pay(){sfpapi.finish(key,status);}function queryOrder(){sfpapi.notify(key,status);}</script>"
                + "</body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        StubServer.respond(exchange, 200, html.getBytes(StandardCharsets.UTF_8));
        StubServer.log("web pay page " + trade + " for " + (a == null ? "unknown user" : a.name) + ": " + order.orderId
                + " " + order.product + " " + order.price + " unpaid");
    }

    /** The record's fields by tag (tag, length, value each), or null when it is not one. */
    static Map<Integer, byte[]> record(String base64) {
        ByteReader outer = new ByteReader(Base64Codec.decode(base64));
        int length = outer.readInt();
        ByteReader r = new ByteReader(YJSDK.YJDecode(outer.readBytes(outer.remaining())), length);
        if (r.overflowed || r.readInt() != 20180119) {
            return null;
        }
        Map<Integer, byte[]> fields = new HashMap<Integer, byte[]>();
        for (int n = r.readUnsignedShort(); n > 0 && !r.overflowed; n--) {
            fields.put(r.readUnsignedShort(), r.readBytes(r.readUnsignedShort()));
        }
        for (int tag : new int[]{3, 12, 13, 14, 16, 18, 28}) {
            if (fields.get(tag) == null) {
                return null;
            }
        }
        return r.overflowed ? null : fields;
    }

    /**
     * The key the SDK checks (WebPay.verifyWebPayKey): Base64(int length + YJEncode(short 0,
     * short rest, int magic, short 2, field 2 = the order's pay state (0 paid), field 4 = the
     * request time, little-endian)).
     */
    static String key(long requestTime, int payState) {
        ByteStream k = new ByteStream();
        k.writeInt(KEY_MAGIC);
        k.writeShort(2);
        k.writeShort(2);
        k.writeShort(4);
        k.writeInt(payState);
        k.writeShort(4);
        k.writeShort(8);
        k.writeLong(Long.reverseBytes(requestTime));
        byte[] rest = k.toByteArray();
        ByteStream plain = new ByteStream();
        plain.writeShort(0);
        plain.writeShort(rest.length);
        plain.write(rest);
        byte[] bytes = plain.toByteArray();
        ByteStream out = new ByteStream();
        out.writeInt(bytes.length);
        out.write(YJSDK.YJEncode(bytes));
        return Base64Codec.encode(out.toByteArray());
    }

    private static String text(byte[] field) {
        return new String(field, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static synchronized String newTrade() {
        return String.format(Locale.ROOT, "P%tY%<tm%<td%<tH%<tM%<tS%04d", System.currentTimeMillis(), ++orders);
    }
}
