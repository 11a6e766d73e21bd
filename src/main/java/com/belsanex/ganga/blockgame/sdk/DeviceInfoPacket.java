/*
 * Builds a type-2 request whose body is, in this fixed order, the short 2, the middle app id, the
 * channel id, the user id as a long and the token.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class DeviceInfoPacket extends Request {

    private static final int packetType = TypeCodes.TYPE_2;

    public DeviceInfoPacket() {
        super(packetType);

        final ByteStream writer = getWriter();
        writer.writeShort(2);
        writer.writeString(SdkHelper.getMiddleAppid());
        writer.writeString(SdkHelper.getMidChannelId());
        writer.writeLong(SdkUserInfo.getUserId());
        writer.writeString(SdkUserInfo.getToken());

    }
}
