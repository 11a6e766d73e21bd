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

  public AntiAddictionQuery(Context paramContext, YJInfoListener paramYJInfoListener) { this.context = paramContext;
    this.listener = paramYJInfoListener;
    if (SdkUserInfo.getUserId() == 0L) {
      postMessage(0, "");
      return;
    }

    RequestBody localRequestParams2 = new RequestBody();
    localRequestParams2.setData("");

    new RequestSender().sendWithData(paramContext, 2, false, localRequestParams2, RequestCodes.ANTI_ADDICTION_REQUEST, RequestCodes.ANTI_ADDICTION_RESPONSE, new AntiAddictionQueryCallback(this));
  }

  void postMessage(int paramInt, Object paramObject) {
    Message localMessage = new Message();
    localMessage.what = paramInt;
    localMessage.obj = paramObject;
    this.handler.sendMessage(localMessage);
  }
}
