/*
 * Sends an anti-addiction status request for the current user as soon as it is constructed, and
 * reports the outcome as Handler messages. Message 0 means no user id is set;
 * AntiAddictionQueryCallback posts 1, 2 or 3 for a status, a server error or a network error.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belsanex.ganga.helper.YJInfoListener;

public final class AntiAddictionQuery
{
  int queryStatus = 0;
  YJInfoListener listener = null;
  Context context;
  private Handler handler = new AntiAddictionHandler(this);

  public AntiAddictionQuery(Context context, YJInfoListener listener) { this.context = context;
    this.listener = listener;
    // A user id of 0 means nobody is logged in, so no request is sent.
    if (SdkUserInfo.getUserId() == 0L) {
      postMessage(0, "");
      return;
    }

    RequestBody params = new RequestBody();
    params.setData("");

    new RequestSender().sendWithData(context, 2, false, params, RequestCodes.ANTI_ADDICTION_REQUEST, RequestCodes.ANTI_ADDICTION_RESPONSE, new AntiAddictionQueryCallback(this));
  }

  void postMessage(int what, Object obj) {
    Message message = new Message();
    message.what = what;
    message.obj = obj;
    this.handler.sendMessage(message);
  }
}
