package com.belsanex.ganga.blockgame.sdk;

public final class OrderPacket extends Request {

    private static final int packetType = TypeCodes.TYPE_36;

    public OrderPacket() {
        super(packetType);

        final ByteStream writer = getWriter();
        // Field order and widths form the wire layout. The price is cast to a 32-bit int,
        // dropping its higher bits.
        writer.writeLong(System.currentTimeMillis()); // 报文时间
        writer.writeString(PayOrder.getProductName());
        writer.writeInt((int)PayOrder.getMoney());// 金额
        writer.writeLong(SdkUserInfo.getUserId()); // 用户id
        writer.writeString(SdkUserInfo.getExtend());
        writer.writeString(PayOrder.getOrderId());
        writer.writeString(PayOrder.getCallbackUrl());
        writer.writeShort(PayOrder.getStatus());
        writer.writeString(PayOrder.getCallbackInfo());
        writer.writeLong(PayOrder.getMiddleAppid());
    }
}
