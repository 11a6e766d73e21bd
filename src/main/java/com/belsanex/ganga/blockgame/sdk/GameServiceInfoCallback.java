/*
 * Fetches customer-service contact details. On a server result of 0, it reads phone, email and QQ
 * strings and hands them to the listener as a JSON string with code 0. Failures report code 16
 * with the server or default message, or code 10 when notes is networkerror.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServiceInfoCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  public GameServiceInfoCallback(AccountManager manager, YJInfoListener listener)
  {
    this.listener = listener;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
    String resultMsg = "获取客服信息失败";
    int resultCode = 16;

    if (result)
    {
      int requestResult = rd.data.readInt();
      resultMsg = rd.data.readString();

      if (requestResult == 0)
      {
        // The reads follow the body layout: phone, then email, then qq. The JSON keys are put in a
        // different order, which does not change the resulting object.
        String phone = rd.data.readString();
        String email = rd.data.readString();
        String qq = rd.data.readString();
        JSONObject info = new JSONObject();
        try
        {
          info.put("phone", phone);
          info.put("email", email);
          info.put("qq", qq);
        } catch (JSONException e) {
          e.printStackTrace();
        }

        Logger.debug("getGameServiceInfo: #requestResult=" + requestResult + " #msg=" + resultMsg + " #phone=" + phone + " #qq=" + qq + " #email=" + email);

        resultCode = 0;
        resultMsg = info.toString();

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
