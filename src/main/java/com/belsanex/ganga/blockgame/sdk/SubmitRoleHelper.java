/*
 * Sends role details as soon as it is constructed. It writes the role type as an int, followed by
 * id, name, level, server id and server name as strings. The reply goes through SubmitRoleCallback
 * to this object's handler.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.os.Handler;

import com.belsanex.ganga.usercenter.YJRoleInfo;
import com.belsanex.ganga.usercenter.YJSubmitRoleListener;

public final class SubmitRoleHelper
{
  YJSubmitRoleListener listener = null;
  /**
   * The handler is initialized before the constructor sends the request, so it is ready when the
   * callback posts.
   */
  Handler handler = new SubmitRoleHandler(this);

  public SubmitRoleHelper(Context context, YJRoleInfo roleInfo, YJSubmitRoleListener listener)
  {
    this.listener = listener;
    RequestBody params = new RequestBody();
    params.writeInt(roleInfo.getRoleType());
    params.writeString(roleInfo.getRoleId());
    params.writeString(roleInfo.getRoleName());
    params.writeString(roleInfo.getRoleLevel());
    params.writeString(roleInfo.getServerId());
    params.writeString(roleInfo.getServerName());
    new RequestSender().sendWithData(context, 2, false, params, TypeCodes.TYPE_34, TypeCodes.TYPE_35, new SubmitRoleCallback(this));
  }
}
