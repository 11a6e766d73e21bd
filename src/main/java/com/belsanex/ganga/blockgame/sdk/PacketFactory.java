package com.belsanex.ganga.blockgame.sdk;

/**
 * Keeps the body of the item it is registered for.
 */
public final class PacketFactory implements ItemDecoder {
    private final int type;

    public PacketFactory(int type) {
        this.type = type;
    }

    @Override
    public DecodedItem decode(byte[] data, int begin, int len) {
        DataPacket packet = new DataPacket(type);
        packet.payload = new ResponseData(new ByteReader(data, begin, len).readBytes(len));
        return packet;
    }
}
