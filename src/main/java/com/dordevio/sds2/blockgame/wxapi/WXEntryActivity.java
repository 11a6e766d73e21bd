package com.dordevio.sds2.blockgame.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.belsanex.ganga.usercenter.thirdlogin.WeiXinLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where the WeChat app answers a login (WeChat calls <package>.wxapi.WXEntryActivity): the auth
 * code goes on to WeiXinLogin, a refusal or cancel to its failure message.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WeiXinLogin.current == null || !WeiXinLogin.current.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeiXinLogin login = WeiXinLogin.current;
        WeiXinLogin.current = null;
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            login.onAuthCode(((SendAuth.Resp) resp).code);
        } else {
            login.sendMessage(2, resp.errStr == null ? "" : resp.errStr);
        }
        finish();
    }
}
