/*
 * Reports a verification-code request. On result 0 the listener gets code 0 with the returned
 * interval as text; for example, an interval of 60 becomes "60". Otherwise it gets code 13 with
 * the server or default message, or code 10 on a network note.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

final class VerifyCodeCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  VerifyCodeCallback(VerifyCodeHelper helper, YJInfoListener listener)
  {
    this.listener = listener;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
    Logger.debug("getVerifyCode: result=" + result);

    String resultMsg = "获取验证码失败";
    int resultCode = 13;

    if (result)
    {
      int checkResult = rd.data.readInt();
      resultMsg = rd.data.readString();
      // The interval int follows the message and is read before the result check.
      int intervalTime = rd.data.readInt();
      
      Logger.debug("getVerifyCode response: #checkResult=" + checkResult + " #msg=" + resultMsg + " #intervalTime=" + intervalTime);

      if (checkResult == 0)
      {
        resultCode = 0;
        resultMsg = String.valueOf(intervalTime);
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
