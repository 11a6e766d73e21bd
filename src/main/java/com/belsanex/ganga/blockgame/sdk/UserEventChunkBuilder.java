package com.belsanex.ganga.blockgame.sdk;

/**
 * Builds one chunk of user event records. A zero int goes first, ahead of the records, and
 * endEvents hands the final count to writeHeader.
 */
public final class UserEventChunkBuilder extends Request {
    private int eventCount;
    private static final int chunkId = TypeCodes.TYPE_69;

    public UserEventChunkBuilder() {
        super(chunkId);
        ByteWriter writer = getWriter();
        // Reserves an int slot ahead of the records. The event count is only supplied later,
        // through endEvents.
        writer.writeInt(0);
        eventCount = 0;
    }

    public final void addUserEvent(
            final int eventType,
            final long deviceId,
            final long appid,
            final String appVersion,
            final long channelId,
            final long userId,
            final String userRoleId,
            final String userLevel,
            final int networkType,
            final long timestamp,
            final int eventValue1,
            final int eventValue2) {
        // The field order below is the record layout. eventType and networkType go through
        // writeShort, and both event values are widened and go through writeLong.
        ++eventCount;
        ByteWriter writer = getWriter();
        writer.writeShort(eventType);
        writer.writeLong(deviceId);
        writer.writeLong(appid);
        writer.writeString(appVersion);
        writer.writeLong(channelId);
        writer.writeLong(userId);
        writer.writeString(userRoleId);
        writer.writeString(userLevel);
        writer.writeShort(networkType);
        writer.writeLong(timestamp);
        writer.writeLong(eventValue1);
        writer.writeLong(eventValue2);

        String log = "addUserEvent eventType:" + eventType
        + ", deviceId:" + deviceId
        + ", appid:" + appid
        + ", appVersion:" + appVersion
        + ", channelid:" + channelId
        + ", userid:" + userId
        + ", userRoleid:" + userRoleId
        + ", userlevel:" + userLevel
        + ", networkType:" + networkType
        + ", timestamp:" + timestamp
        + ", eventValue1:" + eventValue1
        + ", eventValue2:" + eventValue2;
        Logger.debug(log);
        ActivityHolder.log("【ChunkBuilder】" + log);
    }

    /**
     * Call once, after the last addUserEvent. The count passed on equals the number of
     * addUserEvent calls on this builder.
     */
    public final void endEvents() {
        ByteWriter writer = getWriter();
        writer.writeHeader(eventCount, 0);
    }
}
