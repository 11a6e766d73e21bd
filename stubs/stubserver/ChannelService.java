/*
 * Stand-in (plain, in memory) for the channel server that com.miyu.game.lib.util.Util talks to,
 * and for the game's own login check at SDKManager.loginVerifyApi. A sign-in and billing channel
 * and a game's server are not rebuilt: this only lets the project's code run against this machine.
 *   POST /channel/checklogin  uid, sessionid (as the SDK server issued them) -> channel userid, sessionid
 *   POST /channel/order       creates an order for a channel user -> orderid, callback
 *   POST /channel/role        keeps the role report
 *   POST /miyua/loginauth     uid, sessionid -> result 1 when they are the channel's
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ChannelService {

    /** Channel session id -> channel user id. */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Order id -> the form it was created with. */
    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** Every role report, in arrival order. */
    public static final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicLong orderSeq = new AtomicLong(100000);

    static void register() {
        StubServer.route("/channel/checklogin", ex -> {
            Map<String, String> f = form(ex);
            Account a = StubServer.bySession(f.getOrDefault("sessionid", ""));
            if (a == null || !String.valueOf(a.id).equals(f.get("uid"))) {
                StubServer.log("channel checklogin refused uid=" + f.get("uid"));
                reply(ex, "{\"result\":0}");
                return;
            }
            String userid = String.valueOf(a.id);
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, userid);
            StubServer.log("channel checklogin ok uid=" + userid + " name=" + a.name);
            reply(ex, "{\"result\":1,\"userid\":\"" + userid + "\",\"sessionid\":\"" + session + "\"}");
        });
        StubServer.route("/channel/order", ex -> {
            Map<String, String> f = form(ex);
            int amount = toInt(f.get("amount"));
            if (!sessions.containsValue(f.getOrDefault("uid", "")) || amount <= 0) {
                StubServer.log("channel order refused uid=" + f.get("uid") + " amount=" + amount);
                reply(ex, "{\"result\":0}");
                return;
            }
            String orderid = "MY" + orderSeq.incrementAndGet();
            orders.put(orderid, f);
            StubServer.log("channel order " + orderid + " uid=" + f.get("uid") + " amount=" + amount
                    + " product=" + f.get("productname"));
            reply(ex, "{\"result\":1,\"orderid\":\"" + orderid + "\",\"callback\":\""
                    + quote(f.getOrDefault("account", "")) + "\"}");
        });
        StubServer.route("/channel/role", ex -> {
            Map<String, String> f = form(ex);
            roles.add(f);
            StubServer.log("channel role action=" + f.get("action") + " uid=" + f.get("uid")
                    + " server=" + f.get("serverid") + " role=" + f.get("roleid") + " " + f.get("rolename")
                    + " level=" + f.get("level"));
            reply(ex, "{\"result\":1}");
        });
        StubServer.route("/miyua/loginauth", ex -> {
            Map<String, String> f = form(ex);
            String uid = f.get("uid");
            boolean ok = uid != null && uid.equals(sessions.get(f.getOrDefault("sessionid", "")));
            StubServer.log("game loginauth uid=" + uid + (ok ? " ok" : " refused"));
            reply(ex, "{\"result\":" + (ok ? 1 : 0) + "}");
        });
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(StubServer.readAll(ex.getRequestBody()), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StubServer.respond(ex, 200, json.getBytes("UTF-8"));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String quote(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
