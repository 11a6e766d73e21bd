/*
 * Stand-in for the SDK's native codec library (libYJSdk), which can't be had here: a plain
 * reversible byte transform with the native methods' names, shared by the app and the stub server.
 * It is no cipher and protects nothing.
 */
package com.belsanex.cn.ganga.code;

public final class YJSDK {

    private static byte[] mask(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ (0x5A + i * 7));
        }
        return out;
    }

    public static byte[] YJEncode(byte[] data) {
        return mask(data);
    }

    public static byte[] YJDecode(byte[] data) {
        return mask(data);
    }
}
