/*
 * Request with command TYPE_3 whose body is the key id string followed by the key string.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class PairRequest extends Request {

    private static final int commandId = TypeCodes.TYPE_3;

    public PairRequest(String keyId, String key) {
        super(commandId);
        ByteWriter w = getWriter();
        w.writeString(keyId);
        w.writeString(key);
    }
}
