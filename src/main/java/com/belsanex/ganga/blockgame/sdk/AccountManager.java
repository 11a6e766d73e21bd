package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;

import com.belsanex.ganga.helper.YJInfoListener;

public final class AccountManager
{
  private static AccountManager uuClient = null;

  /**
   * Lazily creates one shared instance. The method is synchronized, so concurrent first calls get
   * the same object.
   */
  public static synchronized AccountManager getInstance()
  {
        if (uuClient == null)
        {
          uuClient = new AccountManager();
        }

    return uuClient;
  }

  public final void bindAccount(Activity activity, String userName, String userPass, YJInfoListener listener)
  {
    RequestBody params = new RequestBody();
    // Name is written before password, and this order defines the request layout.
    params.writeString(userName);
    params.writeString(userPass);
    new RequestSender().sendWithData(activity, 3, false, params, TypeCodes.TYPE_20, TypeCodes.TYPE_21, new BindAccountCallback(this, listener));
  }
}
