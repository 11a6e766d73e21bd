/*
 * Finishes a QQ login from messages that QQUserInfoCallback posts. Every message first dismisses
 * the loading and auto-login dialogs. For what 1 it saves login info, marks the SDK ready and
 * passes the user info built from SdkUserInfo to the login listener, while what 2 and 3 call
 * loginFail.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;

import com.belsanex.ganga.usercenter.YJUserInfo;

final class QQLoginHandler extends Handler
{
  QQLoginHandler(QQLoginHelper helper)
  {
  }

  public final void handleMessage(Message message)
  {
    SdkHelper.dismissLoadingDialog();
    UserCenterManager.dismissAutoLoginDialog();
    switch (message.what)
    {
    default:
      return;
    case 1:
      LoginInfoStore.saveLoginInfo(SdkHelper.getContext(), false);
      SdkHelper.setReady(true);
      YJUserInfo userInfo = new YJUserInfo(SdkUserInfo.getUserId(), SdkUserInfo.getUserName(), SdkUserInfo.getToken(), SdkUserInfo.getExtend());
      UserCenterManager.getInstance().getLoginListener().loginSuccess(userInfo);
      return;
    case 2:
      String s = String.valueOf(message.obj);
      if ((s == null) || (s.isEmpty())) {
        s = "QQ登陆失败";
      }
      UserCenterManager.getInstance().getLoginListener().loginFail(s);
      return;
    case 3:
      UserCenterManager.getInstance().getLoginListener().loginFail("网络失败");
    }
  }
}
