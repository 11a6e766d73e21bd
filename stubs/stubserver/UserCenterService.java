/*
 * Part of the stub SDK server (a stand-in: the real SDK server is not rebuilt): the user center's
 * requests. It keeps in memory wallets, the gifts and the codes it hands out, the orders the pay
 * side records and the roles; gifts, wallets, contacts and the currency come from
 * stubs/server-data.txt. Phone codes, binding and real names are AccountService's.
 */
package stubserver;

import com.belsanex.ganga.blockgame.sdk.ByteReader;
import com.belsanex.ganga.blockgame.sdk.ByteStream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserCenterService {

    /** One gift of the list; takers maps a user id to the code that user got. */
    static final class Gift {
        long id, total, remain;
        String name, content, start, end;
        final Map<Long, String> takers = new HashMap<Long, String>();
    }

    /** One order the pay side has seen, as the pay records list it. */
    static final class Order {
        long userId, amount, time;
        int payType, payResult;
        String game, trade;
    }

    static final List<Gift> gifts = new ArrayList<Gift>();
    static final List<String> giftCodes = new ArrayList<String>();
    static final List<Order> orders = new ArrayList<Order>();
    /** Wallets by account id, in fen. */
    public static final Map<Long, Long> wallets = new HashMap<Long, Long>();
    static final List<String> roles = new ArrayList<String>();
    static String currencyName = "元宝";
    static int currencyRate = 10;
    static String[] contacts = {"", "", ""};
    static String iconUrl = "";

    static void register() {
        iconUrl = StubServer.ensureStarted() + "/usercenter/icon.png";
        for (String[] w : StubServer.data("gift")) {
            Gift g = new Gift();
            g.id = Long.parseLong(w[1]);
            g.total = Long.parseLong(w[2]);
            g.remain = Long.parseLong(w[3]);
            g.start = w[4];
            g.end = w[5];
            g.name = w[6];
            g.content = join(w, 7);
            gifts.add(g);
        }
        for (String[] w : StubServer.data("giftcode")) {
            giftCodes.add(w[1]);
        }
        for (String[] w : StubServer.data("wallet")) {
            wallets.put(StubServer.byName(w[1]).id, Long.parseLong(w[2]));
        }
        for (String[] w : StubServer.data("currency")) {
            currencyName = w[1];
            currencyRate = Integer.parseInt(w[2]);
        }
        for (String[] w : StubServer.data("service")) {
            contacts = new String[]{w[1], w[2], w[3]};
        }
        StubServer.on(26, UserCenterService::bindInfo);
        StubServer.on(28, UserCenterService::contacts);
        StubServer.on(30, UserCenterService::unbindPhone);
        StubServer.on(34, UserCenterService::submitRole);
        StubServer.on(45, UserCenterService::payRecords);
        StubServer.on(47, UserCenterService::giftList);
        StubServer.on(49, UserCenterService::claimGift);
        StubServer.on(51, UserCenterService::checkGiftCode);
        StubServer.on(53, UserCenterService::walletInfo);
        StubServer.on(71, UserCenterService::antiAddiction);
        StubServer.on(96, UserCenterService::exchange);
        StubServer.route("/usercenter/icon.png", exchange -> StubServer.respond(exchange, 200,
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/ic_launcher.png"))));
    }

    private static String join(String[] words, int from) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < words.length; i++) {
            b.append(i > from ? " " : "").append(words[i]);
        }
        return b.toString();
    }

    private static ByteStream result(int code, String msg) {
        ByteStream out = new ByteStream();
        out.writeInt(code);
        out.writeString(msg);
        return out;
    }

    /** Request 26: the binding state of an account (bit 4: a phone is bound). */
    static synchronized void bindInfo(Call c) {
        Account a = StubServer.byName(c.body.readString());
        if (a == null) {
            c.reply(27, result(1, "账号不存在"));
            return;
        }
        ByteStream out = result(0, "");
        out.writeShort(a.phone.isEmpty() ? 0 : 4);
        out.writeString(a.phone);
        out.writeString("");
        c.reply(27, out);
    }

    /** Request 30: unbinds the phone of the logged-in account, with the code sent for unbinding. */
    static synchronized void unbindPhone(Call c) {
        c.body.readInt();
        String phone = c.body.readString();
        String code = c.body.readString();
        Account a = c.account();
        String refused = a == null ? "请先登录" : !phone.equals(a.phone) ? "该手机号未绑定当前账号"
                : !AccountService.checkCode(4, phone, code) ? "验证码错误" : null;
        if (refused == null) {
            a.phone = "";
        }
        c.reply(31, result(refused == null ? 0 : 1, refused == null ? "解绑成功" : refused));
        StubServer.log("unbind phone " + phone + (refused == null ? " from " + a.name : " refused: " + refused));
    }

    /** Request 28: the game's customer-service contacts. */
    static void contacts(Call c) {
        ByteStream out = result(0, "");
        out.writeString(contacts[0]);
        out.writeString(contacts[1]);
        out.writeString(contacts[2]);
        c.reply(29, out);
    }

    /** Request 34: records a role report of the logged-in user. */
    static synchronized void submitRole(Call c) {
        int type = c.body.readInt();
        String id = c.body.readString(), name = c.body.readString(), level = c.body.readString();
        String serverId = c.body.readString(), serverName = c.body.readString();
        Account a = c.account();
        String refused = a == null ? "请先登录" : id.isEmpty() || name.isEmpty() ? "角色信息不完整" : null;
        if (refused == null) {
            roles.add(a.name + " " + type + " " + id + " " + name + " " + level + " " + serverId + " " + serverName);
            StubServer.log("role of " + a.name + ": type " + type + " id " + id + " name " + name + " level " + level
                    + " server " + serverId + " " + serverName);
        } else {
            StubServer.log("role refused: " + refused);
        }
        c.reply(35, result(refused == null ? 0 : 1, refused == null ? "" : refused));
    }

    /** Request 71: 0 no real name given, 1 adult, 2 under 18 (from the ID number's birth date). */
    static synchronized void antiAddiction(Call c) {
        Account a = c.account();
        if (a == null) {
            c.reply(72, result(1, "请先登录"));
            return;
        }
        String realName = AccountService.realNames.get(a.id);
        String id = realName == null ? null : realName.substring(realName.lastIndexOf(' ') + 1);
        int status = 0;
        if (id != null && id.length() == 18) {
            Calendar adult = Calendar.getInstance();
            adult.add(Calendar.YEAR, -18);
            String limit = String.format("%1$tY%1$tm%1$td", adult);
            status = id.substring(6, 14).compareTo(limit) <= 0 ? 1 : 2;
        }
        ByteStream out = result(0, "");
        out.writeInt(status);
        c.reply(72, out);
        StubServer.log("anti-addiction status of " + a.name + ": " + status);
    }

    /** The wallet of an account, in fen. */
    static synchronized long wallet(Account a) {
        Long cents = wallets.get(a.id);
        return cents == null ? 0 : cents;
    }

    /** Takes amount fen from the wallet, when it holds that much. */
    static synchronized boolean spend(Account a, long amount) {
        long cents = wallet(a);
        if (amount < 0 || cents < amount) {
            return false;
        }
        wallets.put(a.id, cents - amount);
        return true;
    }

    /** Records an order of the pay screen (type: its pay-type bit, 2/4/8/16/128) for the pay records. */
    public static synchronized void addPayRecord(Account a, long amount, int type, boolean paid, String game, String trade) {
        Order o = new Order();
        o.userId = a.id;
        o.amount = amount;
        // the records' pay method numbers: 2 and 4 Alipay, 3 and 5 WeChat, 16 wallet
        o.payType = type == 2 ? 2 : type == 4 ? 3 : type == 8 ? 4 : type == 16 ? 5 : 16;
        o.payResult = paid ? 1 : 0;
        o.game = game;
        o.trade = trade;
        o.time = System.currentTimeMillis();
        orders.add(o);
    }

    /** Request 53: the wallet, in fen and in the currency. */
    static synchronized void walletInfo(Call c) {
        Account a = c.account();
        if (a == null) {
            c.reply(54, result(1, "请先登录"));
            return;
        }
        long cents = wallet(a);
        ByteStream out = result(0, "");
        out.writeString(currencyName);
        out.writeLong(cents * currencyRate / 100);
        out.writeInt(currencyRate);
        out.writeLong(cents);
        c.reply(54, out);
    }

    /** Request 96: buys amount of the currency for the game from the wallet. */
    static synchronized void exchange(Call c) {
        int amount = c.body.readInt();
        Account a = c.account();
        long cost = ((long) amount * 100 + currencyRate - 1) / currencyRate;
        String refused = a == null ? "请先登录" : amount <= 0 ? "兑换数量无效"
                : !spend(a, cost) ? "余额不足" : null;
        c.reply(97, result(refused == null ? 0 : 1, refused == null
                ? String.format("兑换%d%s成功", amount, currencyName) : refused));
        StubServer.log("exchange " + amount + " " + currencyName + (refused == null
                ? " by " + a.name + " for " + cost + " fen, wallet " + wallet(a) : " refused: " + refused));
    }

    /** Request 45: the user's orders, newest first, from an offset. */
    static synchronized void payRecords(Call c) {
        int offset = c.body.readInt();
        int count = c.body.readInt();
        Account a = c.account();
        ByteStream out = new ByteStream();
        if (a == null) {
            out.writeByte(1);
            out.writeString("请先登录");
            c.reply(46, out);
            return;
        }
        List<Order> mine = new ArrayList<Order>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId == a.id) {
                mine.add(orders.get(i));
            }
        }
        List<Order> page = mine.subList(Math.min(offset, mine.size()), Math.min(offset + count, mine.size()));
        out.writeByte(0);
        out.writeString("");
        writeLongLE(out, page.size());
        for (Order o : page) {
            out.writeInt((int) o.amount);
            out.writeByte(o.payType);
            out.writeByte(o.payResult);
            out.writeString(o.game);
            out.writeString(o.trade);
            writeLongLE(out, o.time);
        }
        c.reply(46, out);
    }

    private static void writeLongLE(ByteStream out, long value) {
        for (int i = 0; i < 8; i++) {
            out.writeByte((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    /** Request 47: every gift, with whether this user has taken it and the code it got. */
    static synchronized void giftList(Call c) {
        Account a = c.account();
        if (a == null) {
            c.reply(48, result(1, "请先登录"));
            return;
        }
        ByteStream out = result(0, "");
        out.writeLong(gifts.size());
        for (Gift g : gifts) {
            String code = g.takers.get(a.id);
            out.writeInt(code == null ? 0 : 1);
            out.writeLong(g.id);
            out.writeLong(0);
            out.writeString(g.name);
            out.writeString(g.content);
            out.writeString(iconUrl);
            out.writeLong(g.total);
            out.writeLong(g.remain);
            out.writeString(g.start);
            out.writeString(g.end);
            out.writeString(code == null ? "" : code);
        }
        c.reply(48, out);
    }

    /** Request 49: claims a gift for the user and hands out a new code for it. */
    static synchronized void claimGift(Call c) {
        long id = c.body.readInt();
        Account a = c.account();
        Gift gift = null;
        for (Gift g : gifts) {
            gift = g.id == id ? g : gift;
        }
        String refused = a == null ? "请先登录" : gift == null ? "礼包不存在"
                : gift.takers.containsKey(a.id) ? "该礼包已领取"
                : gift.remain <= 0 ? "该礼包已被领完" : null;
        ByteStream out = result(refused == null ? 0 : 1, refused == null ? "领取成功" : refused);
        if (refused == null) {
            String code = "G" + id + Long.toString(StubServer.random.nextLong() & 0xFFFFFFFFFFL, 36).toUpperCase();
            gift.takers.put(a.id, code);
            gift.remain--;
            giftCodes.add(code);
            out.writeString(code);
            StubServer.log("gift " + id + " taken by " + a.name + ": code " + code);
        } else {
            out.writeString("");
            StubServer.log("gift " + id + " refused: " + refused);
        }
        c.reply(50, out);
    }

    /** Request 51: whether a gift code is one the server knows. */
    static synchronized void checkGiftCode(Call c) {
        String code = c.body.readString();
        boolean known = giftCodes.contains(code);
        c.reply(52, result(known ? 0 : 1, known ? "礼包码有效" : "礼包码无效"));
        StubServer.log("gift code " + code + (known ? " valid" : " unknown"));
    }
}
