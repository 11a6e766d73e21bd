/*
 * Turns the bind-info response into one listener call. When the server result is 0, it packs the
 * bind state, phone and email into a JSON string and sends it with code 0. Any other outcome sends
 * code 16 with the server or default message, or code 10 with a fixed message when notes is
 * networkerror.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindInfoCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  public BindInfoCallback(AccountManager manager, YJInfoListener listener)
  {
    this.listener = listener;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
    String resultMsg = "获取绑定信息失败";
    int resultCode = 16;

    if (result)
    {
     // Fields are read in stream order: the result int and message, then on success a short state
     // and two strings. Reordering these reads would misparse the body.
     int requestResult = rd.data.readInt();
     resultMsg = rd.data.readString();
      if (requestResult == 0)
      {
        int bindState = rd.data.readShort();
        String boundPhone = rd.data.readString();
        String boundEmail = rd.data.readString();

        Logger.debug("getBindInfo: #requestResult=" + requestResult + " #msg=" + resultMsg + " #bindState=" + bindState + " #boundPhone=" + boundPhone + " #boundEmail=" + boundEmail);

        JSONObject info = new JSONObject();
        try
        {
          info.put("state", bindState);
          info.put("email", boundEmail);
          info.put("phone", boundPhone);
        } catch (JSONException e) {
          e.printStackTrace();
        }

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
