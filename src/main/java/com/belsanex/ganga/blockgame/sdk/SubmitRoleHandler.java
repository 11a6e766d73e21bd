/*
 * Delivers submit-role outcomes from SubmitRoleCallback to the helper's listener and does nothing
 * when that listener is null. An empty failure message falls back to fixed text, and network
 * errors use a fixed message.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;

final class SubmitRoleHandler extends Handler
{
  private SubmitRoleHelper helper;

  SubmitRoleHandler(SubmitRoleHelper helper)
  {
    this.helper = helper;
  }

  // 1: submitted, 2: server refused (obj holds the message), 3: network error
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
      if (helper.listener != null)
      {
        helper.listener.submitSuccess();
      }
      return;
    case 2:
      String s = String.valueOf(message.obj);
      if ((s == null) || (s.isEmpty())) {
        s = "提交角色信息失败";
      }
      if (helper.listener != null)
      {
        helper.listener.submitFail(s);
      }
      return;
    case 3:
      if (helper.listener != null)
      {
        helper.listener.submitFail("网络错误");
      }
    }
  }
}
