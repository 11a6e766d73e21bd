/*
 * Reports a gift claim-state update. On state 0 the listener gets code 0 with the gift content
 * string instead of the message. Otherwise it gets code 9 with the server or default message, or
 * code 10 on a network note.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

final class UpdateGiftStateCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  UpdateGiftStateCallback(GiftManager manager, YJInfoListener listener)
  {
    this.listener = listener;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
    Logger.debug("updateGiftState #result=" + result + " #notes=" + notes);
    String resultMsg = "更新礼包领取状态失败";
    int resultCode = 9;

    if (result)
    {
      int requestState = rd.data.readInt();
      resultMsg = rd.data.readString();
      // Gift content is read before the state check, so all three fields are consumed whatever the
      // state.
      String giftContent = rd.data.readString();
      Logger.debug("updateGiftState #state=" + requestState + " #msg=" + resultMsg);
      if (requestState == 0)
      {
        resultCode = 0;
        resultMsg = giftContent;
        listener.onCallBack(resultCode, resultMsg);
        return;
      }
    }

    if ((notes != null) && (notes.equals("networkerror")))
    {
      resultCode = 10;
      resultMsg = "网络错误";
    }
    listener.onCallBack(resultCode, resultMsg);
  }
}
