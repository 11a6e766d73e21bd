package com.belsanex.ganga.blockgame.sdk;

/**
 * Working state of one BaseCodec run: the output buffer with its write and read positions, the
 * bits not yet written out and how many input units they hold.
 */
final class CodecContext {
    byte[] buffer;
    int pos;
    int readPos;
    boolean eof;
    int ibitWorkArea;
    int modulus;
}
