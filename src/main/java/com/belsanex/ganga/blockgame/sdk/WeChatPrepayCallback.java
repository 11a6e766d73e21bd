/*
 * Turns the server's WeChat prepay reply into a PayReq sent through IWXAPI. When the result code
 * is 0 and sendReq accepts the request, the activity is finished and nothing else happens. Every
 * other outcome posts to WeChatMessenger's handler: what=3 when notes is networkerror, and what=2
 * with the server text otherwise.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.os.Message;

import com.belsanex.ganga.pay.channel.WeChatPayConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/** prepay request handler */
public final class WeChatPrepayCallback implements ResponseCallback {
    public WeChatPrepayCallback(WeChatMessenger messenger, IWXAPI api, Activity activity) {
        this.messenger = messenger;
        this.api = api;
        this.activity = activity;
    }

    @Override
    public void response(boolean result, ResponseData response, String notes) {
        Logger.debug("requestWXPrepayID r:" + result + "   notes:" + notes);
        String msg = "";
        if (result) {
            // The result code and message come first. The four payment fields follow only when the
            // code is 0, in the order prepay id, timestamp, sign, nonce.
            int resultcode = response.data.readInt();
            msg = response.data.readString();
            Logger.debug("requestWXPrepayID #resultcode="+resultcode+" #msg="+msg);
            if (resultcode == 0) {
                String prepayid = response.data.readString();
                String timestamp = response.data.readString();
                String sign = response.data.readString();
                String nonceStr = response.data.readString();

                PayReq req = new PayReq();
                // The app and merchant ids come from WeChatPayConfig; only the prepay-specific
                // fields come from the reply.
                req.appId = WeChatPayConfig.APPID;
                req.partnerId = WeChatPayConfig.MCHID;
                req.prepayId = prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                req.timeStamp = timestamp;
                req.sign = sign;
                boolean sendReq = api.sendReq(req);
                Logger.debug("requestWXPrepayID sendReq = " + sendReq + " #errormsg="+msg);
                // If sendReq returns false with code 0, control falls through to what=2 carrying
                // the server message. WeChatToastHandler replaces that message with its default
                // text when it is empty.
                if (sendReq) {
                    activity.finish();
                    return;
                }
            }
        }
        if (notes != null && notes.equals("networkerror")) {
            Message wxResultMsg = new Message();
            wxResultMsg.what = 3;
            wxResultMsg.obj = "";
            messenger.handler.sendMessage(wxResultMsg);
        }else {
            Message wxResultMsg = new Message();
            wxResultMsg.what = 2;
            wxResultMsg.obj = msg;
            messenger.handler.sendMessage(wxResultMsg);
        }
    }

    private final IWXAPI api;
    private final Activity activity;
    private WeChatMessenger messenger;
}
