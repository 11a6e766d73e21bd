package com.belsanex.ganga.blockgame.sdk;

/**
 * A typed message: written as a short type, an int body length, then the body.
 */
public class Request extends BaseMessage {

    protected final int type;
    private final ByteStream writer = new ByteStream();

    public Request(int type) {
        this.type = type;
    }

    public final ByteStream getWriter() {
        return writer;
    }

    @Override
    public void writeBody(ByteStream out) {
        out.writeShort(type);
        out.writeInt(writer.size());
        out.write(writer.toByteArray());
    }
}
