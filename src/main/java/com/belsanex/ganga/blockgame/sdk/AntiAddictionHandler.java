/*
 * Turns the anti-addiction query's messages into toasts and listener callbacks. They run on the
 * looper of the thread that built the handler, because the implicit Handler() constructor binds to
 * that thread. Messages 2 and 3 both report code 12 to the listener.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AntiAddictionHandler extends Handler
{
  private AntiAddictionQuery owner;

  AntiAddictionHandler(AntiAddictionQuery query)
  {
    this.owner = query;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // Success goes out as code 0, with the query status as decimal text.
      if (this.owner.listener != null) {
        this.owner.listener.onCallBack(0, "" + this.owner.queryStatus);
      }

      break;
    case 2:
      String text = String.valueOf(msg.obj);
      if ((text == null) || (text.isEmpty())) {
        text = "";
      }

      Toast.makeText(this.owner.context, text, Toast.LENGTH_LONG).show();

      if (this.owner.listener != null) {
        this.owner.listener.onCallBack(12, text);
      }
      break;
    case 0:
      Toast.makeText(this.owner.context, "", Toast.LENGTH_LONG).show();

      break;
    case 3:
      // The sf_network_error string resource is both the toast and the callback text.
      String networkError = ResourceUtil.getString(this.owner.context, "sf_network_error");
      Toast.makeText(this.owner.context, networkError, Toast.LENGTH_LONG).show();

      if (this.owner.listener != null)
        this.owner.listener.onCallBack(12, networkError);
    }
  }
}
