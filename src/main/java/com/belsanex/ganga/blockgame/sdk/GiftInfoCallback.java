/*
 * Handles the gift-info response and reports to the listener. It sends code 0 when there are no
 * gifts, 10 on a network error and 7 with the server message on other failures. Otherwise it hands
 * the response to a GiftInfoTask on a new thread.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

public final class GiftInfoCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  public GiftInfoCallback(GiftManager manager, YJInfoListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void response(boolean result, ResponseData rd, String notes)
  {
    Logger.debug("getGiftInfo #result=" + result + " #notes=" + notes);

    String errMsg = "";
    if (result) {
      int resultCode = rd.data.getResultCode();
      errMsg = rd.data.getErrorMessage();

      if (resultCode == 0) {
        long total = rd.data.getTotal();
        Logger.debug("getGiftInfo response: #resultcode=" + resultCode + " #total=" + total);

        // A zero total is answered directly, so GiftInfoTask only runs when there is something to
        // process.
        if (total == 0L) {
          this.listener.onCallBack(0, "");
          return;
        }

        new Thread(new GiftInfoTask(this, total, rd, this.listener)).start();
        return;
      }
    }
    if ((notes != null) && (notes.equals("networkerror")))
      this.listener.onCallBack(10, "");
    else
      this.listener.onCallBack(7, errMsg);
  }
}
