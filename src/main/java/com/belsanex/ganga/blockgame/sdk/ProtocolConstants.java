package com.belsanex.ganga.blockgame.sdk;

/**
 * Request and item types named by the login code. THIRD_LOGIN_CHUNK and USER_INFO_CHUNK must be the
 * keys that ThirdLoginChunkParser and UserInfoChunkParser give their items.
 */
public final class ProtocolConstants {
    public static final int LOGIN_REQUEST = TypeCodes.TYPE_22;
    public static final int LOGIN_RESPONSE = TypeCodes.TYPE_23;
    public static final int UNBIND_PHONE_REQUEST = TypeCodes.TYPE_30;
    public static final int UNBIND_PHONE_RESPONSE = TypeCodes.TYPE_31;
    public static final int WEIXIN_TOKEN_REQUEST = TypeCodes.TYPE_55;
    public static final int THIRD_LOGIN_INIT_REQUEST = TypeCodes.TYPE_61;
    public static final int THIRD_LOGIN_INIT_RESPONSE = TypeCodes.TYPE_62;
    public static final int QQ_LOGIN_REQUEST = TypeCodes.TYPE_63;
    public static final int QQ_LOGIN_RESPONSE = TypeCodes.TYPE_64;
    public static final int USER_INFO_CHUNK = TypeCodes.USER_INFO_RESP;
    public static final int THIRD_LOGIN_CHUNK = TypeCodes.TYPE_25;
}
