package com.belsanex.ganga.blockgame.sdk;

public final class SessionPacket extends Request {

    private static final int packetType = TypeCodes.TYPE_36;

    public SessionPacket() {
        super(packetType);

        final ByteStream writer = getWriter();
        // Field order and widths form the wire layout. The login time is cast to a 32-bit int,
        // dropping its higher bits.
        writer.writeLong(System.currentTimeMillis()); // 报文时间
        writer.writeString(PayOrder.getToken());
        writer.writeInt((int)PayOrder.getLoginTime());// 登陆时间
        writer.writeLong(SdkUserInfo.getUserId()); // 用户id
        writer.writeString(SdkUserInfo.getUserRoleId());
        writer.writeString(PayOrder.getUserLevel());
        writer.writeString(PayOrder.getNickname());
        writer.writeShort(PayOrder.getStatus());
        writer.writeString(PayOrder.getUserRoleId());
        writer.writeLong(PayOrder.getStartTime());
    }
}
