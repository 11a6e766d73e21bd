/*
 * Starts a logout from its constructor by sending the stored token as the request body. The result
 * comes back through LogoutCallback to this object's handler.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.os.Handler;

import com.belsanex.ganga.usercenter.YJLogoutListener;

public final class LogoutHelper
{
  Activity activity;
  YJLogoutListener logoutListener = null;
  /**
   * Field initializers run before the constructor body, so the handler exists before the request
   * is sent.
   */
  Handler handler = new LogoutHandler(this);

  public LogoutHelper(Activity activity, YJLogoutListener logoutListener)
  {
    this.activity = activity;
    this.logoutListener = logoutListener;
    RequestBody requestParams = new RequestBody();
    requestParams.writeString(SdkUserInfo.getToken());
    new RequestSender().sendWithData(activity, 2, false, requestParams, TypeCodes.TYPE_18, TypeCodes.TYPE_19, new LogoutCallback(this));
  }
}
