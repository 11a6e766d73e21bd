/*
 * Builds the type-1 stats request. writeStats first writes an int placeholder, then tagged entries
 * for channel, package and device info, and debug entries for each of slots 0 and 1 that
 * qualifies. It ends with a fixed tag-16 entry and then patches the entry count into the
 * placeholder. entryCount is raised by every entry helper, and by hand for the tag-16 entry.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class StatsPacket extends Request {

    private static final int packetType = TypeCodes.TYPE_1;

    private int entryCount = 0;

    public StatsPacket() {
        super(packetType);
        entryCount = 0;
    }

    public final void writeStats() {
        final ByteStream writer = getWriter();

        // The position is saved before the placeholder so writeIntAt can overwrite it once the
        // count is known.
        final int counterPos = writer.position;
        writer.writeInt(0);

        // 渠道标识
        writeStringEntry(1, SdkHelper.getMiddleAppid());
        writeStringEntry(2, SdkHelper.getMidChannelId());

        writeStringEntry(3, DeviceInfo.getPackageName());

        // 设备信息
        writeStringEntry(4, DeviceInfo.getDeviceId());
        writeStringEntry(5, DeviceInfo.getMacOrIp());
        writeStringEntry(6, DeviceInfo.getModel());
        writeIntEntry(7, DeviceInfo.getScreenWidth());
        writeIntEntry(8, DeviceInfo.getScreenHeight());
        writeLongEntry(9, DeviceInfo.getAvailableMemory());
        writeStringEntry(10, DeviceInfo.getManufacturer());
        writeStringEntry(11, String.valueOf(DeviceInfo.getSdkVersion()));

        writeStringEntry(12, SdkHelper.getChannelId());


        // 调试信息
        for (int i = 0; i < 2; ++i) {
            int offset = 0;
            if (i > 0) {
                offset = 1 << 12;
            }
            // Only a slot whose state equals 5 adds three entries.
            if (DebugLog.getState(i) == 5) {
                DebugLog.getContext();
                final String plmn = ResourceUtil.getPlmn(i);

                writeStringEntry(13 | offset, DebugLog.getImsi(i));
                writeStringEntry(14 | offset, DebugLog.getDeviceId(i));
                writeStringEntry(15 | offset, plmn);
            }
        }

        // This increment counts the tag-16 entry written below. Example: with no qualifying slot
        // the count is 12 + 1 = 13, and with both slots it is 18 + 1 = 19.
        final int actualCount = ++entryCount;
        final ByteStream writer2 = getWriter();

        // Fixed entry: tag 16, width 2, the short value 2.
        writer2.writeTag(16);
        writer2.writeVarInt(2);
        writer2.writeShort(2);

        writer.writeIntAt(actualCount, counterPos);

    }

    /**
     * Every entry helper bumps entryCount. Any entry written another way must be counted by hand.
     */
    private void writeStringEntry(int tag, String value) {
        ++entryCount;
        final ByteStream writer = getWriter();

        writer.writeTag(tag);

        // A null value goes out as the empty string, so the entry still counts and keeps its tag.
        if (value == null) {
            value = "";
        }
        writer.writeString(value);
    }

    private void writeIntEntry(int tag, int value) {
        ++entryCount;
        final ByteStream writer = getWriter();
        writer.writeTag(tag);
        writer.writeVarInt(2);
        writer.writeVarInt(value);
    }

    /**
     * Long entries declare width 8 before the value.
     */
    private void writeLongEntry(int tag, long value) {
        ++entryCount;
        final ByteStream writer = getWriter();
        writer.writeTag(tag);
        writer.writeVarInt(8);
        writer.writeLong(value);
    }
}
