package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;

import com.belsanex.ganga.helper.YJInfoListener;

public final class GiftManager
{
  private static GiftManager instance = null;

  public static synchronized GiftManager getInstance() {
    if (instance == null) {
      instance = new GiftManager();
    }
    return instance;
  }

  public final void queryGiftInfo(Activity paramActivity, long paramLong, YJInfoListener paramYJInfoListener) {
    RequestBody localRequestParams2 = new RequestBody();
    localRequestParams2.setData((int)paramLong);

    new RequestSender().sendWithData(paramActivity, 2, false, localRequestParams2, RequestCodes.GIFT_INFO_REQUEST, RequestCodes.GIFT_INFO_RESPONSE, new UpdateGiftStateCallback(this, paramYJInfoListener));
  }
}
