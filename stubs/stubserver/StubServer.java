/*
 * Stub SDK server, a stand-in for the servers this app talks to (the SDK server, the channel server
 * and the game's login check are not rebuilt). One small local program: it reads the SDK's request
 * frames and answers each request type from state it keeps in memory, and serves the plain HTTP
 * endpoints that the area services route to it. Run it alone with
 * `java -cp target/classes stubserver.StubServer [port]`, or in-process through ensureStarted().
 */
package stubserver;

import com.belsanex.cn.ganga.code.YJSDK;
import com.belsanex.ganga.blockgame.sdk.ByteReader;
import com.belsanex.ganga.blockgame.sdk.ByteStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubServer {

    public interface Handler {
        void handle(Call call) throws Exception;
    }

    public static final List<Account> accounts = new CopyOnWriteArrayList<Account>();
    public static final Random random = new Random();
    private static final Map<Integer, Handler> handlers = new ConcurrentHashMap<Integer, Handler>();
    private static final List<String[]> data = new ArrayList<String[]>();
    private static HttpServer server;
    private static String base;

    public static void main(String[] args) throws IOException {
        System.out.println("stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
    }

    /** Starts the server once and points the app's address settings at it. */
    public static synchronized String ensureStarted() {
        if (base == null) {
            try {
                start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return base;
    }

    private static synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("sdk.serviceUrl", base + "/payserver/fs/service");
        System.setProperty("channel.url", base + "/channel");
        System.setProperty("game.loginVerifyApi", base + "/miyua/loginauth");
        loadData(System.getProperty("stub.data", "stubs/server-data.txt"));
        route("/payserver/fs/service", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange, 200, answer(readAll(exchange.getRequestBody())));
            }
        });
        for (String area : new String[]{"AccountService", "UserCenterService", "PayService", "StatsService", "ChannelService"}) {
            try {
                Class.forName("stubserver." + area).getDeclaredMethod("register").invoke(null);
            } catch (ClassNotFoundException e) {
                log(area + " not present");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        server.start();
        return base;
    }

    private static void loadData(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (line.trim().isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            data.add(words);
            if (words[0].equals("account")) {
                addAccount(words[1], words[2]);
            }
        }
    }

    /** The data file's records of one kind, each split into words (the kind first). */
    public static List<String[]> data(String kind) {
        List<String[]> out = new ArrayList<String[]>();
        for (String[] words : data) {
            if (words[0].equals(kind)) {
                out.add(words);
            }
        }
        return out;
    }

    public static void on(int requestType, Handler handler) {
        handlers.put(requestType, handler);
    }

    public static void route(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }

    public static void log(String message) {
        System.out.println("[server] " + message);
    }

    public static synchronized Account addAccount(String name, String password) {
        Account account = new Account(10001 + accounts.size(), name, password);
        accounts.add(account);
        return account;
    }

    public static Account byName(String name) {
        for (Account a : accounts) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    public static Account byId(long id) {
        for (Account a : accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public static Account bySession(String session) {
        for (Account a : accounts) {
            if (!a.session.isEmpty() && a.session.equals(session)) {
                return a;
            }
        }
        return null;
    }

    public static String newSession(Account account) {
        account.session = "s" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        return account.session;
    }

    /** Reads a request frame, runs the handler of its data message and frames the reply. */
    static byte[] answer(byte[] frame) {
        ByteReader r = new ByteReader(frame);
        if (r.readInt() != 0x8EEF9FE1) {
            log("bad frame magic");
            return new byte[0];
        }
        r.readUnsignedShort();
        int count = r.readUnsignedShort();
        int plainLen = r.readInt();
        ByteReader items = new ByteReader(YJSDK.YJDecode(r.readBytes(r.remaining())), plainLen);
        Map<Integer, byte[]> bodies = Call.newItems();
        int last = -1;
        for (int i = 0; i < count && !items.overflowed; i++) {
            last = items.readShort();
            bodies.put(last, items.readBytes(items.readInt()));
        }
        if (items.overflowed || last < 0) {
            log("bad frame");
            return new byte[0];
        }
        Call call = new Call(bodies, last);
        Handler handler = handlers.get(last);
        try {
            if (handler == null) {
                log("no handler for request " + last);
            } else {
                handler.handle(call);
            }
        } catch (Exception e) {
            log("request " + last + " failed: " + e);
        }
        byte[] plain = call.replyItems.toByteArray();
        ByteStream out = new ByteStream();
        out.writeInt(35093);
        out.writeShort(call.replyCount);
        out.writeInt(plain.length);
        out.write(YJSDK.YJEncode(plain));
        return out.toByteArray();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    public static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
