/*
 * Part of the stub SDK server (a stand-in): one request frame as a handler sees it, and the items of
 * its reply.
 */
package stubserver;

import com.belsanex.ganga.blockgame.sdk.ByteReader;
import com.belsanex.ganga.blockgame.sdk.ByteStream;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    /** The type of the frame's last item, the data message. */
    public final int type;
    public final ByteReader body;
    public final Map<Integer, byte[]> items;
    public long userId;
    public String token = "";
    final ByteStream replyItems = new ByteStream();
    int replyCount;

    Call(Map<Integer, byte[]> items, int type) {
        this.items = items;
        this.type = type;
        this.body = new ByteReader(items.get(type));
        byte[] device = items.get(2);
        if (device != null) {
            ByteReader r = new ByteReader(device);
            r.readShort();
            r.readString();
            r.readString();
            userId = r.readLong();
            token = r.readString();
        }
    }

    /** The account whose session the request carries, or null. */
    public Account account() {
        return StubServer.bySession(token);
    }

    public void reply(int itemType, ByteStream itemBody) {
        byte[] bytes = itemBody.toByteArray();
        replyItems.writeShort(itemType);
        replyItems.writeInt(bytes.length);
        replyItems.write(bytes);
        replyCount++;
    }

    static Map<Integer, byte[]> newItems() {
        return new LinkedHashMap<Integer, byte[]>();
    }
}
