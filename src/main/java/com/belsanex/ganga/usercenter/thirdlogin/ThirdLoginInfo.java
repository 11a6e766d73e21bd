package com.belsanex.ganga.usercenter.thirdlogin;

import android.content.Context;

import com.belsanex.ganga.blockgame.sdk.Logger;
import com.belsanex.ganga.blockgame.sdk.ProtocolConstants;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.ThirdLoginInitCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The third-party login settings that the SDK server's init reply gives: which logins the login
 * dialog offers and the app ids they use.
 */
public final class ThirdLoginInfo {
    /** Bit 1 QQ, bit 2 WeChat. */
    public static int loginType = 0;
    public static String qqAppId = "";
    public static String wxAppId = "";

    /**
     * Sends the init request without a loading dialog; ThirdLoginInitCallback reads the reply and
     * enables login.
     */
    public static void init(Context context) {
        new RequestSender().sendWithData(context, 1, false, new RequestBody(),
                ProtocolConstants.THIRD_LOGIN_INIT_REQUEST, ProtocolConstants.THIRD_LOGIN_INIT_RESPONSE,
                new ThirdLoginInitCallback(context));
    }

    /** The params are a JSON object with the keys qqappid and wxappid. */
    public static void parseLoginParams(String params) {
        try {
            JSONObject json = new JSONObject(params);
            qqAppId = json.optString("qqappid", "");
            wxAppId = json.optString("wxappid", "");
        } catch (JSONException e) {
            Logger.debug("ThirdLoginInfo: unreadable login params " + params);
        }
    }

    private ThirdLoginInfo() {
    }
}
