/*
 * Part of the stub SDK server (a stand-in): the statistics upload. It reads the upload's items
 * (77 device and user facts, 1 app and device stats, 89 string table, 69 events), keeps the events
 * per user, logs what arrived and answers item 70: result 0 when the upload reads back whole, which
 * lets the app go on uploading, and 1 when it doesn't.
 */
package stubserver;

import com.belsanex.ganga.blockgame.sdk.ByteReader;
import com.belsanex.ganga.blockgame.sdk.ByteStream;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsService {

    /** One event as the app recorded it. */
    public static final class Event {
        public int type;
        public long userId;
        public String roleId;
        public String level;
        public long time;
        /** Seconds played in all, and in this session. */
        public long played;
        public long playedInSession;
    }

    static final String[] NAMES = {"?", "start", "login", "logout", "pause", "resume", "exit", "day end", "day start", "crash"};

    /** The events received, by user id (0: no user logged in). */
    public static final Map<Long, List<Event>> received = new ConcurrentHashMap<Long, List<Event>>();
    /** The entries of the last upload's stats item (1) and device item (77), by tag. */
    public static volatile Map<Integer, byte[]> lastStats = new TreeMap<Integer, byte[]>();
    public static volatile Map<Integer, byte[]> lastDevice = new TreeMap<Integer, byte[]>();

    static void register() {
        StubServer.on(69, new StubServer.Handler() {
            @Override
            public void handle(Call call) {
                receive(call);
            }
        });
    }

    public static void receive(Call call) {
        Map<Integer, byte[]> stats = entries(call.items.get(1));
        Map<Integer, byte[]> device = call.items.containsKey(77) ? entries(call.items.get(77)) : new TreeMap<Integer, byte[]>();
        List<String> texts = strings(call.items.get(89));
        List<Event> events = events(call.body);
        boolean whole = stats != null && device != null && texts != null && events != null;
        if (whole) {
            lastStats = stats;
            lastDevice = device;
            StubServer.log("stats upload from device " + text(device.get(2)) + " (package " + text(stats.get(3)) + ", model "
                    + text(stats.get(6)) + "): " + events.size() + " events");
            for (Event e : events) {
                List<Event> list = received.get(e.userId);
                if (list == null) {
                    received.putIfAbsent(e.userId, new CopyOnWriteArrayList<Event>());
                    list = received.get(e.userId);
                }
                list.add(e);
                StubServer.log("stats user " + e.userId + ": " + NAMES[e.type < NAMES.length ? e.type : 0] + " (" + e.type
                        + ") at " + e.time + ", role " + e.roleId + ", level " + e.level + ", played " + e.played + " s, "
                        + e.playedInSession + " s this session");
            }
            for (String t : texts.subList(1, texts.size())) {
                StubServer.log("stats text: " + t.split("\n")[0]);
            }
        } else {
            StubServer.log("stats upload unreadable");
        }
        ByteStream out = new ByteStream();
        out.writeByte(whole ? 0 : 1);
        out.writeString("");
        call.reply(70, out);
    }

    /** Items 1 and 77: an int count, then entries of a u16 tag, a u16 length and that many bytes. */
    static Map<Integer, byte[]> entries(byte[] item) {
        if (item == null) {
            return null;
        }
        ByteReader r = new ByteReader(item);
        Map<Integer, byte[]> out = new TreeMap<Integer, byte[]>();
        for (int n = r.readInt(); n > 0; n--) {
            int tag = r.readUnsignedShort();
            out.put(tag, r.readBytes(r.readUnsignedShort()));
        }
        return r.overflowed || r.remaining() != 0 ? null : out;
    }

    /** Item 89: an int count, then strings. */
    static List<String> strings(byte[] item) {
        if (item == null) {
            return null;
        }
        ByteReader r = new ByteReader(item);
        List<String> out = new CopyOnWriteArrayList<String>();
        for (int n = r.readInt(); n > 0; n--) {
            out.add(r.readString());
        }
        return r.overflowed || r.remaining() != 0 || out.isEmpty() ? null : out;
    }

    /** Item 69: an int count, then event records. */
    static List<Event> events(ByteReader r) {
        List<Event> out = new CopyOnWriteArrayList<Event>();
        for (int n = r.readInt(); n > 0; n--) {
            Event e = new Event();
            e.type = r.readShort();
            r.readLong();        // device
            r.readLong();        // app id
            r.readString();      // app version
            r.readLong();        // channel
            e.userId = r.readLong();
            e.roleId = r.readString();
            e.level = r.readString();
            r.readShort();       // network type
            e.time = r.readLong();
            e.played = r.readLong();
            e.playedInSession = r.readLong();
            out.add(e);
        }
        return r.overflowed || r.remaining() != 0 ? null : out;
    }

    static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
