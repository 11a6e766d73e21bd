package com.belsanex.ganga.blockgame.sdk;

final class AntiAddictionQueryCallback
  implements ResponseCallback
{
  private AntiAddictionQuery owner;

  AntiAddictionQueryCallback(AntiAddictionQuery paramAntiAddictionQuery)
  {
    this.owner = paramAntiAddictionQuery;
  }

  @Override
  public final void response(boolean paramBoolean, ResponseData paramResponseData, String paramString)
  {
    Logger.debug("AntiAddictionQuery result = " + paramBoolean);
    String str1 = "";
    if (paramBoolean)
    {
      int i = paramResponseData.data.getResultCode();
      str1 = paramResponseData.data.getErrorMessage();
      Logger.debug("AntiAddictionQuery #queryResult = " + i + " #errMsg=" + str1);

      if (i == 0) {
        this.owner.queryStatus = paramResponseData.data.getResultCode();
        Logger.debug("AntiAddictionQuery queryStatus = " + this.owner.queryStatus);

        this.owner.postMessage(1, Integer.valueOf(this.owner.queryStatus));
        return;
      }
    }
    if ((paramString != null) && (paramString.equals("networkerror")))
      this.owner.postMessage(3, "");
    else
      this.owner.postMessage(2, str1);
  }
}
