package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;

import com.belsanex.ganga.helper.YJInfoListener;

public final class AccountManager
{
  private static AccountManager instance = null;

  /**
   * Lazily creates one shared instance. The method is synchronized, so concurrent first calls get
   * the same object.
   */
  public static synchronized AccountManager getInstance()
  {
        if (instance == null)
        {
          instance = new AccountManager();
        }

    return instance;
  }

  public final void changePassword(Activity activity, String oldPassword, String newPassword, YJInfoListener listener)
  {
    RequestBody params = new RequestBody();
    // The old password is written before the new one, and this order defines the request layout.
    params.writeString(oldPassword);
    params.writeString(newPassword);
    new RequestSender().sendWithData(activity, 3, false, params, TypeCodes.TYPE_20, TypeCodes.TYPE_21, new ChangePasswordCallback(this, listener));
  }
}
