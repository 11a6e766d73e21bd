/*
 * Reports the outcome of WeChat login to the login listener after closing the auto-login and
 * loading dialogs. Code 1 stores login info, marks the SDK ready and passes a YJUserInfo built
 * from SdkUserInfo to loginSuccess. Code 2 reports the carried text and 3 a network error. Every
 * other code reports the default failure text.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;

import com.belsanex.ganga.usercenter.YJUserInfo;
import com.belsanex.ganga.usercenter.thirdlogin.WeiXinLogin;

public final class WeiXinLoginHandler extends Handler {

    public WeiXinLoginHandler(WeiXinLogin login) {
    }

    @Override
    public final void handleMessage(Message message) {
        // Both the auto-login dialog and the loading dialog are closed for every message.
        UserCenterManager.dismissAutoLoginDialog();
        SdkHelper.dismissLoadingDialog();
        String str = "微信登陆失败";
        switch (message.what) {
            case 1:
                LoginInfoStore.saveLoginInfo(SdkHelper.getContext(), false);
                SdkHelper.setReady(true);
                YJUserInfo userInfo = new YJUserInfo(
                        SdkUserInfo.getUserId(), SdkUserInfo.getUserName(), SdkUserInfo.getToken(),
                        SdkUserInfo.getExtend());
                UserCenterManager.getInstance().getLoginListener().loginSuccess(userInfo);
                break;
            case 2:
                // String.valueOf turns a null obj into "null", so only an empty text falls back to
                // the default.
                String msg = String.valueOf(message.obj);
                if ((msg == null) || (msg.isEmpty())) {
                    msg = str;
                }
                UserCenterManager.getInstance().getLoginListener().loginFail(msg);
                break;
            case 3:
                msg = "网络错误";
                UserCenterManager.getInstance().getLoginListener().loginFail(msg);
                break;
            default:
                UserCenterManager.getInstance().getLoginListener().loginFail(str);
                break;
        }
    }
}
