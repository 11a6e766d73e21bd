package com.belsanex.ganga.usercenter.thirdlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belsanex.ganga.blockgame.sdk.ProtocolConstants;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.blockgame.sdk.WeiXinLoginHandler;
import com.belsanex.ganga.blockgame.sdk.WeiXinTokenCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login: asks the WeChat app for an auth code, which WXEntryActivity hands back through
 * onAuthCode; the SDK server turns the code into a user (WeiXinTokenCallback).
 */
public final class WeiXinLogin {
    /** The login waiting for WeChat's answer. */
    public static WeiXinLogin current;

    private final Context context;
    private final Handler handler = new WeiXinLoginHandler(this);
    private IWXAPI api;

    public WeiXinLogin(Context context) {
        this.context = context;
    }

    public void login() {
        api = WXAPIFactory.createWXAPI(context, ThirdLoginInfo.wxAppId, true);
        if (!api.isWXAppInstalled()) {
            sendMessage(2, "请先安装微信");
            return;
        }
        api.registerApp(ThirdLoginInfo.wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        current = this;
        if (!api.sendReq(req)) {
            current = null;
            sendMessage(2, "");
        }
    }

    /** Lets the WeChat answer that reached WXEntryActivity through to handler. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /** Sends WeChat's auth code to the SDK server, which answers with the user and a session. */
    public void onAuthCode(String code) {
        RequestBody params = new RequestBody();
        params.writeString(ThirdLoginInfo.wxAppId);
        params.writeString(code);
        new RequestSender().sendWithData(context, 1, true, params, ProtocolConstants.WEIXIN_TOKEN_REQUEST,
                TypeCodes.TYPE_56, new WeiXinTokenCallback(this));
    }

    public void sendMessage(int what, String obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
