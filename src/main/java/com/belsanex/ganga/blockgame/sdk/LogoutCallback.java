/*
 * Turns the logout response into a Handler message for LogoutHelper. A server result of 0 gives
 * what 1, and a network note gives what 3. Otherwise it sends what 2 carrying the server message,
 * which stays empty when no body was read.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

final class LogoutCallback
  implements ResponseCallback
{
  private LogoutHelper helper;

  LogoutCallback(LogoutHelper helper)
  {
    this.helper = helper;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
    String msg = "";
    int requestResult;
    if (result)
    {
      requestResult = rd.data.readInt();
      msg = rd.data.readString();
      if (requestResult == 0)
      {
        Message message = new Message();
        message.what = 1;
        message.obj = "";
        // Posting through the helper's handler passes the outcome on to LogoutHandler.
        this.helper.handler.sendMessage(message);
        return;
      }
    }
    if ((notes != null) && (notes.equals("networkerror")))
    {
      Message message = new Message();
      message.what = 3;
      message.obj = "";
      this.helper.handler.sendMessage(message);
      return;
    }

    Message message = new Message();
    message.what = 2;
    message.obj = msg;
    this.helper.handler.sendMessage(message);
  }
}
