package com.belsanex.ganga.blockgame.sdk;

/**
 * Request and reply types of the gift claim and the anti-addiction query.
 */
public final class RequestCodes {
    public static final int GIFT_CLAIM_REQUEST = TypeCodes.TYPE_49;
    public static final int GIFT_CLAIM_RESPONSE = TypeCodes.TYPE_50;
    public static final int ANTI_ADDICTION_REQUEST = TypeCodes.TYPE_71;
    public static final int ANTI_ADDICTION_RESPONSE = 72;
}
