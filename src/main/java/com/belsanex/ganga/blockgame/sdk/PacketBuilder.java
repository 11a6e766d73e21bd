/*
 * Collects messages and encodes them in two separate steps. encodePackets joins every message's
 * body in the order the messages were added. encodeHeader writes the fixed marker, version 3, the
 * message count and the payload length it is given. Callers encode the body first so its length
 * can go into the header. Each method returns null if any write throws.
 */
package com.belsanex.ganga.blockgame.sdk;

import java.util.LinkedList;
import java.util.List;

public final class PacketBuilder {

    private int version = 3;
    private List packets = new LinkedList();

    public final void addPacket(BaseMessage packet) {
        packets.add(packet);
    }

    public final byte[] encodeHeader(int payloadLen) {
        ByteStream out = new ByteStream();
        try {
            out.writeInt(-1896898591);// 协议标识
            out.writeShort(version);// 版本号
            // The count is taken when the header is encoded, so every addPacket call must come
            // before encodeHeader.
            out.writeVarInt(packets.size());// 包数量
            out.writeInt(payloadLen);// 数据长度
        }catch (Throwable t) {
            return null;
        }
        return out.toByteArray();
    }

    public final byte[] encodePackets() {
        ByteStream out = new ByteStream();
        try {
            for (Object packet : packets) {
                ((BaseMessage) packet).writeBody(out);
            }
        }
        catch (Throwable t) {
            return null;
        }
        return out.toByteArray();
    }
}
