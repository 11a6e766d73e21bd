/*
 * Request with command TYPE_16 whose body is the operation int followed by phone, code and
 * password strings, in that order.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class SetInfoRequest extends Request {

    private static final int commandId = TypeCodes.TYPE_16;

    public SetInfoRequest(int operation, String phone, String code,
            String password) {
        super(commandId);
        ByteWriter w = getWriter();
        w.writeInt(operation);
        w.writeString(phone);
        w.writeString(code);
        w.writeString(password);
    }
}
