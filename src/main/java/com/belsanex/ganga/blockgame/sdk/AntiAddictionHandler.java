package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AntiAddictionHandler extends Handler
{
  private AntiAddictionQuery owner;

  AntiAddictionHandler(AntiAddictionQuery paramAntiAddictionQuery)
  {
    this.owner = paramAntiAddictionQuery;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      if (this.owner.listener != null) {
        this.owner.listener.onCallBack(0, "" + this.owner.queryStatus);
      }

      break;
    case 2:
      String str2 = String.valueOf(paramMessage.obj);
      if ((str2 == null) || (str2.isEmpty())) {
        str2 = "";
      }

      Toast.makeText(this.owner.context, str2, 1).show();

      if (this.owner.listener != null) {
        this.owner.listener.onCallBack(12, str2);
      }
      break;
    case 0:
      Toast.makeText(this.owner.context, "", 1).show();

      break;
    case 3:
      String str1 = ResourceUtil.getString(this.owner.context, "sf_network_error");
      Toast.makeText(this.owner.context, str1, 1).show();

      if (this.owner.listener != null)
        this.owner.listener.onCallBack(12, str1);
    }
  }
}
