/*
 * Reports a gift-code check to the listener. A returned state of 0 gives code 0 with the server
 * message. Any other outcome gives code 8 with the server message or a default, replaced by code
 * 10 when notes is networkerror.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

public final class CheckGiftCodeCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  public CheckGiftCodeCallback(GiftManager manager, YJInfoListener listener)
  {
    this.listener = listener;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
    Logger.debug("checkGiftCode #result=" + result + " #notes=" + notes);
    String resultMsg = "checkGiftCode fail";
    int resultCode = 8;

    if (result)
    {
      int requestState = rd.data.readInt();
      resultMsg = rd.data.readString();
      Logger.debug("checkGiftCode #state=" + requestState + " #msg=" + resultMsg);

      if (requestState == 0)
      {
        resultCode = 0;
        listener.onCallBack(resultCode, resultMsg);
        return;
      }
    }

    // This check runs after any server reply, so a network note overrides both code 8 and the
    // server message.
    if ((notes != null) && (notes.equals("networkerror")))
    {
      resultCode = 10;
      resultMsg = "网络错误";
    }
    listener.onCallBack(resultCode, resultMsg);
  }
}
