/*
 * Part of the stub SDK server (a stand-in: the real SDK server is not rebuilt). The account requests:
 * the third-login init, account login (an unknown account name is quick-registered with a password
 * the server makes), verify codes (printed here, as no SMS can be sent), phone registration and
 * binding, password change,
 * logout, real name, and the QQ and WeChat logins. State is in memory.
 */
package stubserver;

import com.belsanex.ganga.blockgame.sdk.ByteStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountService {
    /** The app ids this server hands out in the init reply; a QQ login must name the QQ one. */
    static final String QQ_APP_ID = "1101234567";
    static final String WX_APP_ID = "wx5f2c1a9b3d7e4c60";
    /** Third-party logins offered: bit 1 QQ, bit 2 WeChat. */
    static final int LOGIN_TYPE = 1 | 2;
    /** The verify codes last issued, by kind and phone. */
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** Real names by account id. */
    static final Map<Long, String> realNames = new ConcurrentHashMap<Long, String>();

    static void register() {
        StubServer.on(61, c -> {
            StubServer.log("init: loginType " + LOGIN_TYPE);
            ByteStream b = new ByteStream();
            b.writeInt(0);
            b.writeInt(LOGIN_TYPE);
            b.writeString("{\"qqappid\":\"" + QQ_APP_ID + "\",\"wxappid\":\"" + WX_APP_ID + "\"}");
            c.reply(62, b);
        });
        StubServer.on(22, AccountService::login);
        StubServer.on(8, AccountService::verifyCode);
        StubServer.on(16, AccountService::setInfo);
        StubServer.on(20, c -> {
            String old = c.body.readString(), now = c.body.readString();
            Account a = c.account();
            int result = a == null ? 1 : !a.password.equals(old) ? 2 : 0;
            if (result == 0) {
                a.password = now;
            }
            StubServer.log("change password of " + (a == null ? "?" : a.name) + ": " + result);
            reply(c, 21, result, result == 0 ? "密码修改成功" : result == 1 ? "未登录" : "原密码错误");
        });
        StubServer.on(18, c -> {
            Account a = StubServer.bySession(c.body.readString());
            if (a != null) {
                a.session = "";
            }
            StubServer.log("logout " + (a == null ? "(no session)" : a.name));
            reply(c, 19, a == null ? 1 : 0, a == null ? "会话已失效" : "");
        });
        StubServer.on(32, c -> {
            String name = c.body.readString(), idCard = c.body.readString();
            Account a = c.account();
            if (a != null) {
                realNames.put(a.id, name + " " + idCard);
            }
            StubServer.log("real name of " + (a == null ? "?" : a.name) + ": " + name + " " + idCard);
            reply(c, 33, a == null ? 1 : 0, a == null ? "请先登录" : "实名信息已登记");
        });
        StubServer.on(63, c -> {
            String appId = c.body.readString(), openId = c.body.readString(), token = c.body.readString();
            boolean ok = QQ_APP_ID.equals(appId) && !openId.isEmpty() && !token.isEmpty();
            thirdLogin(c, 64, ok, ok ? "" : "QQ授权无效", "qq_" + openId, "QQ用户" + tail(openId), "");
        });
        StubServer.on(55, c -> {
            String appId = c.body.readString(), code = c.body.readString();
            boolean ok = WX_APP_ID.equals(appId) && !code.isEmpty();
            String openId = Integer.toHexString(code.hashCode());
            thirdLogin(c, 56, ok, ok ? "" : "微信授权无效", "wx_" + openId, "微信用户" + tail(openId), openId);
        });
    }

    private static void login(Call c) {
        String name = c.body.readString(), password = c.body.readString();
        Account a = StubServer.byName(name);
        String made = "";
        if (a == null && !name.isEmpty()) {
            made = Long.toString(100000 + StubServer.random.nextInt(900000));
            a = StubServer.addAccount(name, made);
            StubServer.log("quick registration: " + name + " / " + made);
        } else if (a == null || password.isEmpty() || !a.password.equals(password)) {
            StubServer.log("login " + name + ": wrong password");
            loginReply(c, 1, "账号或密码错误", null, "");
            return;
        }
        StubServer.newSession(a);
        StubServer.log("login " + a.name + " (id " + a.id + ")");
        loginReply(c, 0, made.isEmpty() ? "登录成功" : "注册成功", a, made);
    }

    private static void verifyCode(Call c) {
        int kind = c.body.readInt();
        String phone = c.body.readString();
        String refused = !phone.matches("1\\d{10}") ? "手机号格式错误"
                : kind == 1 && byPhone(phone) != null ? "该手机号已注册" : null;
        ByteStream b = new ByteStream();
        if (refused != null) {
            b.writeInt(1);
            b.writeString(refused);
            b.writeInt(0);
        } else {
            String code = Integer.toString(1000 + StubServer.random.nextInt(9000));
            codes.put(kind + ":" + phone, code);
            StubServer.log("verify code for " + phone + " (kind " + kind + "): " + code);
            b.writeInt(0);
            b.writeString("");
            b.writeInt(60);
        }
        c.reply(9, b);
    }

    /** True once for the code last issued for that kind and phone. */
    static boolean checkCode(int kind, String phone, String code) {
        return code.equals(codes.get(kind + ":" + phone)) && codes.remove(kind + ":" + phone) != null;
    }

    /** Request 16: op 1 registers the phone as an account, op 2 binds it to the session's account. */
    private static void setInfo(Call c) {
        int op = c.body.readInt();
        String phone = c.body.readString(), code = c.body.readString(), password = c.body.readString();
        Account a = op == 2 ? c.account() : null;
        String refused = op == 1 && byPhone(phone) != null ? "该手机号已注册"
                : op == 2 && a == null ? "请先登录"
                : !checkCode(op == 2 ? 2 : 1, phone, code) ? "验证码错误" : null;
        StubServer.log("set info op " + op + " " + phone + ": " + (refused == null ? "ok" : refused));
        if (refused != null) {
            c.reply(17, result(1, refused));
        } else if (op == 1) {
            a = StubServer.addAccount(phone, password);
            a.phone = phone;
            StubServer.newSession(a);
            c.reply(17, result(0, "注册成功"));
            c.reply(5, loginChunk(0, "", a, ""));
        } else {
            a.phone = phone;
            c.reply(17, result(0, "绑定成功"));
        }
    }

    private static void thirdLogin(Call c, int infoType, boolean ok, String msg, String name, String info, String openId) {
        Account a = ok ? StubServer.byName(name) : null;
        if (ok && a == null) {
            a = StubServer.addAccount(name, "");
        }
        StubServer.log((infoType == 64 ? "QQ" : "WeChat") + " login " + (ok ? name + " (id " + a.id + ")" : "refused"));
        ByteStream b = result(ok ? 0 : 1, msg);
        if (infoType == 56) {
            b.writeString(openId);
        }
        b.writeString(info);
        c.reply(infoType, b);
        ByteStream t = result(ok ? 0 : 1, msg);
        writeLongLE(t, ok ? a.id : 0);
        t.writeString(ok ? StubServer.newSession(a) : "");
        t.writeString(info);
        c.reply(25, t);
    }

    private static void loginReply(Call c, int result, String msg, Account a, String made) {
        c.reply(17, result(result, msg));
        c.reply(5, loginChunk(result, msg, a, made));
    }

    /** Item 5: u8 result, msg, user name, u64 LE user id, session, and the password a quick registration made. */
    private static ByteStream loginChunk(int result, String msg, Account a, String made) {
        ByteStream b = result(result, msg);
        b.writeString(a == null ? "" : a.name);
        writeLongLE(b, a == null ? 0 : a.id);
        b.writeString(a == null ? "" : a.session);
        b.writeString(made);
        return b;
    }

    /** u8 result, then the message. */
    private static ByteStream result(int result, String msg) {
        ByteStream b = new ByteStream();
        b.writeByte(result);
        b.writeString(msg);
        return b;
    }

    private static void reply(Call c, int type, int result, String msg) {
        ByteStream b = new ByteStream();
        b.writeInt(result);
        b.writeString(msg);
        c.reply(type, b);
    }

    private static void writeLongLE(ByteStream b, long v) {
        b.bigEndian = false;
        b.writeLong(v);
        b.bigEndian = true;
    }

    private static String tail(String s) {
        return s.substring(Math.max(0, s.length() - 4));
    }

    private AccountService() {
    }

    private static Account byPhone(String phone) {
        for (Account a : StubServer.accounts) {
            if (a.phone.equals(phone) || a.name.equals(phone)) {
                return a;
            }
        }
        return null;
    }
}
