/*
 * Encodes bytes to URL-safe Base64 text, and back, in one call each, by running a streaming codec
 * over a fresh CodecContext. Each direction first takes all the input. A second call with a
 * negative length marks the end: it pads a partial group with '=', or turns leftover characters
 * into the last bytes. The context keeps the pending bits in ibitWorkArea and their unit count in
 * modulus. Only the low 24 bits matter, since older bits shift out or are masked off.
 */
package com.belsanex.ganga.blockgame.sdk;

import java.nio.charset.StandardCharsets;

/**
 * Base64 in the URL-safe alphabet without line breaks, so that the text can stand in a URL path;
 * decoding also takes the standard alphabet's '+' and '/'.
 */
public final class Base64Codec extends BaseCodec {
    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(StandardCharsets.US_ASCII);

    private Base64Codec() {
        super(3, 4, 0, 0);
    }

    public static String encode(byte[] data) {
        return new String(run(data, true), StandardCharsets.US_ASCII);
    }

    public static byte[] decode(String text) {
        return run(text.getBytes(StandardCharsets.US_ASCII), false);
    }

    /**
     * The call with length -1 writes the tail; without it a final group of one or two bytes, or
     * two or three characters, is lost.
     */
    private static byte[] run(byte[] input, boolean encode) {
        Base64Codec codec = new Base64Codec();
        CodecContext sc = new CodecContext();
        if (encode) {
            codec.encode(input, 0, input.length, sc);
            codec.encode(input, 0, -1, sc);
        } else {
            codec.decode(input, 0, input.length, sc);
            codec.decode(input, 0, -1, sc);
        }
        byte[] out = new byte[sc.pos - sc.readPos];
        codec.readResult(out, 0, out.length, sc);
        return out;
    }

    /**
     * Gives a character's 6-bit value, or -1 for any other character; '-' and '_' sit at 62 and 63
     * in the alphabet, and '+' and '/' map to the same values.
     */
    private static int value(byte b) {
        if (b == '+') {
            return 62;
        }
        if (b == '/') {
            return 63;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            if (ALPHABET[i] == b) {
                return i;
            }
        }
        return -1;
    }

    @Override
    void encode(byte[] input, int inOffset, int inAvail, CodecContext sc) {
        if (sc.eof) {
            return;
        }
        if (inAvail < 0) {
            // End of input: write the bits left over, padded with '='.
            sc.eof = true;
            byte[] buf = ensureBuffer(4, sc);
            int w = sc.ibitWorkArea;
            // For example, the single byte 'M' (77) gives 77>>2 = 19 ('T') and (77<<4)&63 = 16
            // ('Q'), so "TQ=="; the two bytes "Ma" give "TWE=".
            if (sc.modulus == 1) {
                buf[sc.pos++] = ALPHABET[(w >> 2) & 63];
                buf[sc.pos++] = ALPHABET[(w << 4) & 63];
                buf[sc.pos++] = '=';
                buf[sc.pos++] = '=';
            } else if (sc.modulus == 2) {
                buf[sc.pos++] = ALPHABET[(w >> 10) & 63];
                buf[sc.pos++] = ALPHABET[(w >> 4) & 63];
                buf[sc.pos++] = ALPHABET[(w << 2) & 63];
                buf[sc.pos++] = '=';
            }
            return;
        }
        for (int i = 0; i < inAvail; i++) {
            byte[] buf = ensureBuffer(4, sc);
            sc.modulus = (sc.modulus + 1) % 3;
            sc.ibitWorkArea = (sc.ibitWorkArea << 8) + (input[inOffset++] & 0xff);
            if (sc.modulus == 0) {
                int w = sc.ibitWorkArea;
                buf[sc.pos++] = ALPHABET[(w >> 18) & 63];
                buf[sc.pos++] = ALPHABET[(w >> 12) & 63];
                buf[sc.pos++] = ALPHABET[(w >> 6) & 63];
                buf[sc.pos++] = ALPHABET[w & 63];
            }
        }
    }

    @Override
    void decode(byte[] input, int inOffset, int inAvail, CodecContext sc) {
        if (sc.eof) {
            return;
        }
        if (inAvail < 0) {
            sc.eof = true;
        }
        for (int i = 0; i < inAvail; i++) {
            byte[] buf = ensureBuffer(3, sc);
            byte b = input[inOffset++];
            if (b == '=') {
                sc.eof = true;
                break;
            }
            int v = value(b);
            // Characters outside both alphabets, such as spaces or line breaks, are skipped
            // without ending the input.
            if (v < 0) {
                continue;
            }
            sc.modulus = (sc.modulus + 1) % 4;
            sc.ibitWorkArea = (sc.ibitWorkArea << 6) + v;
            if (sc.modulus == 0) {
                buf[sc.pos++] = (byte) (sc.ibitWorkArea >> 16);
                buf[sc.pos++] = (byte) (sc.ibitWorkArea >> 8);
                buf[sc.pos++] = (byte) sc.ibitWorkArea;
            }
        }
        // Two leftover characters carry 12 bits, whose top 8 form one byte; three carry 18 bits,
        // giving two bytes; a single leftover character yields nothing.
        if (sc.eof && sc.modulus != 0) {
            byte[] buf = ensureBuffer(3, sc);
            int w = sc.ibitWorkArea;
            if (sc.modulus == 2) {
                buf[sc.pos++] = (byte) (w >> 4);
            } else if (sc.modulus == 3) {
                buf[sc.pos++] = (byte) (w >> 10);
                buf[sc.pos++] = (byte) (w >> 2);
            }
            sc.modulus = 0;
        }
    }

    @Override
    protected boolean isInAlphabet(byte b) {
        return value(b) >= 0;
    }
}
