/*
 * Handles logout outcomes that LogoutCallback posts. On success it clears the ready flag, saves
 * login info and notifies the helper's logout listener. When no such listener was given, it
 * notifies the login listener from UserCenterManager instead. Failures and network errors show a
 * long toast.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LogoutHandler extends Handler
{
  private LogoutHelper helper;

  LogoutHandler(LogoutHelper helper)
  {
    this.helper = helper;
  }

  // 1: logged out, 2: server refused (obj holds the message), 3: network error
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
      SdkHelper.setReady(false);
      LoginInfoStore.saveLoginInfo(this.helper.activity, true);
      if (helper.logoutListener != null)
      {
        helper.logoutListener.logoutSuccess();
        return;
      }
      UserCenterManager.getInstance().getLoginListener().logoutSuccess();
      return;
    case 2:
      String s = String.valueOf(message.obj);
      // An empty server message is replaced by the sf_logout_error string resource.
      if (s.isEmpty()) {
        s = ResourceUtil.getString(this.helper.activity, "sf_logout_error");
      }
      Toast.makeText(this.helper.activity, s, Toast.LENGTH_LONG).show();
      return;
    case 3:
      Toast.makeText(this.helper.activity, ResourceUtil.getString(this.helper.activity, "sf_network_error"), Toast.LENGTH_LONG).show();
    }
  }
}
