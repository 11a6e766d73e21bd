/*
 * Maps the change-password response to listener codes. A server result of 0 gives code 0, and
 * result 2 gives code 15. When notes is networkerror, the listener gets code 10 with a fixed
 * message.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

final class ChangePasswordCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  ChangePasswordCallback(AccountManager manager, YJInfoListener listener)
  {
    this.listener = listener;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
     String resultMsg = "";

     if (result)
     {
     	int queryResult = rd.data.readInt();
     	resultMsg = rd.data.readString();
       if (queryResult == 0)
       {
         listener.onCallBack(0, resultMsg);
         return;
       }
       if (queryResult == 2)
       {
         listener.onCallBack(15, resultMsg);
         return;
       }
     }
     // Any other non-zero server result also falls through to here, so a network note takes
     // precedence over code 15.
     if ((notes != null) && (notes.equals("networkerror")))
     {
       listener.onCallBack(10, "网络错误");
       return;
     }
     listener.onCallBack(15, resultMsg);
  }
}
