package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

public final class GiftInfoCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  public GiftInfoCallback(GiftManager paramGiftManager, YJInfoListener paramYJInfoListener)
  {
    this.listener = paramYJInfoListener;
  }

  @Override
  public final void response(boolean paramBoolean, ResponseData paramResponseData, String paramString)
  {
    Logger.debug("getGiftInfo #result=" + paramBoolean + " #notes=" + paramString);

    String str1 = "";
    if (paramBoolean) {
      int i = paramResponseData.data.getResultCode();
      str1 = paramResponseData.data.getErrorMessage();

      if (i == 0) {
        long l1 = paramResponseData.data.getTotal();
        Logger.debug("getGiftInfo response: #resultcode=" + i + " #total=" + l1);

        if (l1 == 0L) {
          this.listener.onCallBack(0, "");
          return;
        }

        new Thread(new GiftInfoTask(this, l1, paramResponseData, this.listener)).start();
        return;
      }
    }
    if ((paramString != null) && (paramString.equals("networkerror")))
      this.listener.onCallBack(10, "");
    else
      this.listener.onCallBack(7, str1);
  }
}
