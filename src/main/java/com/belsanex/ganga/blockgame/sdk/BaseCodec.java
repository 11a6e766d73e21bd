package com.belsanex.ganga.blockgame.sdk;

/**
 * Base for block codecs that work on CodecContext buffers. Subclasses supply encode, decode and
 * the alphabet test.
 */
public abstract class BaseCodec {
    protected final int lineLength;
    private final int lineSeparatorLength;
    private final int encodedBlockSize;
    private final int unencodedBlockSize;
    abstract void encode(final byte[] input, final int inOffset, final int inAvail, final CodecContext sc);
    abstract void decode(final byte[] input, final int inOffset, final int inAvail, final CodecContext sc);
    protected abstract boolean isInAlphabet(final byte b);

    protected BaseCodec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int lineSeparatorLength) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Lines are wrapped only when both lengths are positive. lineLength is rounded down to
        // whole encoded blocks, e.g. 78 with 4-byte blocks becomes 76.
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
    }

    /**
     * Makes room for resultCount more bytes past pos. First use allocates 8 KiB and resets both
     * positions, and later growth doubles the size and copies the existing bytes.
     */
    protected final byte[] ensureBuffer(final int resultCount, final CodecContext sc) {
        byte[] result;
        if (sc.buffer != null && sc.buffer.length >= sc.pos + resultCount) {
            result = sc.buffer;
        } else {
            if (sc.buffer == null) {
                sc.buffer = new byte[8 * 1024];
                sc.pos = 0;
                sc.readPos = 0;
            } else {
                byte[] b = new byte[sc.buffer.length * 2];
                System.arraycopy(sc.buffer, 0, b, 0, sc.buffer.length);
                sc.buffer = b;
            }
            result = sc.buffer;
        }
        return result;
    }

    /**
     * Copies at most bAvail buffered bytes. Once everything written has been read, the buffer is
     * dropped.
     */
    final int readResult(final byte[] b, final int bPos, final int bAvail, final CodecContext sc) {
        int result; // number of bytes copied, or -1 at EOF
        if (sc.buffer != null) {
            int bufAvail;
            if (sc.buffer == null) {
                bufAvail = 0;
            } else {
                bufAvail = sc.pos - sc.readPos;
            }
            result = Math.min(bufAvail, bAvail);
            System.arraycopy(sc.buffer, sc.readPos, b, bPos, result);
            sc.readPos += result;
            if (sc.readPos >= sc.pos) {
                sc.buffer = null;
            }
        } else {
            if (sc.eof) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * True if any byte is '=' or in the alphabet. Null or empty input gives false.
     */
    protected final boolean containsValidByte(final byte[] array) {
        boolean result = false;
        if (array != null) {
            for (final byte b : array) {
                // 61 == '='
                if (61 == b || isInAlphabet(b)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public final long getEncodedLength(final byte[] pArray) {
        // Rounds up to whole blocks, then adds one separator per started line. E.g. 10 bytes with
        // 3-in, 4-out blocks gives 16, and a lineLength of 76 adds one separator.
        long len = (long) ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize) * encodedBlockSize;
        if (lineLength > 0) {   // We're using chunking
            len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

}
