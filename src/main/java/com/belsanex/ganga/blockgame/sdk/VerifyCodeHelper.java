/*
 * A lazily created single instance that requests a verification code. It writes the type int and
 * the user name, then sends them with a VerifyCodeCallback that reports to the given listener.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;

import com.belsanex.ganga.helper.YJInfoListener;

public final class VerifyCodeHelper
{
  private static VerifyCodeHelper instance = null;

  public static VerifyCodeHelper getInstance()
  {
    if (instance == null)
    {
      instance = new VerifyCodeHelper();
    }

    return instance;
  }

  public final void requestVerifyCode(Activity activity, int type, String userName, YJInfoListener listener)
  {
    RequestBody params = new RequestBody();
    // The type is written before the user name, and this order defines the request layout.
    params.writeInt(type);
    params.writeString(userName);
    new RequestSender().sendWithData(activity, 1, false, params, TypeCodes.TYPE_8, TypeCodes.TYPE_9, new VerifyCodeCallback(this, listener));
  }
}
