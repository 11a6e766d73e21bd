/*
 * Parses the QQ user-info response after registering parsers for the TYPE_64 extra-info and
 * TYPE_25 third-login chunks. On success it stores status, token, user id, name and extend in
 * SdkUserInfo and then posts what 1 to the helper's handler. Login succeeds only when both chunks
 * are present and both report result 0. Otherwise it posts what 3 for a network note, or what 2
 * with the extra-info message or the default text.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

import org.apache.http.ProtocolException;

final class QQUserInfoCallback
  implements ResponseCallback
{
  private QQLoginHelper helper;

  QQUserInfoCallback(QQLoginHelper helper)
  {
    this.helper = helper;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
      // This default failure text is kept when the extra-info chunk is absent or parsing fails.
      String resultMsg = "获取QQ用户信息失败";
    Logger.debug("QQLogin getUserInfo: #result=" + result);
    if (result)
    {
      ProtocolParser protocolParser = new ProtocolParser();
      ExtraInfoChunkParser extraInfoChunkParser = new ExtraInfoChunkParser();
      protocolParser.register(TypeCodes.TYPE_64, extraInfoChunkParser);
      ThirdLoginChunkParser thirdLoginChunkParser = new ThirdLoginChunkParser();
      protocolParser.register(TypeCodes.TYPE_25, thirdLoginChunkParser);
      try {
        DecodedBundle bundle = protocolParser.parse(rd.getBytes());

        ExtraInfoChunk extraInfo = (ExtraInfoChunk)bundle.get(TypeCodes.TYPE_64);
        if (extraInfo != null)
        {
          resultMsg = extraInfo.msg;
          Logger.debug("QQLogin getUserInfo: #result=" + extraInfo.result + " #msg=" + extraInfo.msg);
          // The third-login chunk is consulted only after extra-info reports 0. Its own msg is
          // logged but never sent on.
          if (extraInfo.result == 0)
          {
            ThirdLoginChunk thirdLoginChunk = (ThirdLoginChunk)bundle.get(TypeCodes.TYPE_25);
            if (thirdLoginChunk != null)
            {
              Logger.debug("QQLogin ThirdLoginChunk: #result=" + thirdLoginChunk.result + " #msg=" + thirdLoginChunk.msg);
              if (thirdLoginChunk.result == 0)
              {
                  // SdkUserInfo is written before the message is posted, so QQLoginHandler reads
                  // the new values when it builds the user info.
                  SdkUserInfo.setStatus(1);
                  SdkUserInfo.setToken(thirdLoginChunk.token);
                  SdkUserInfo.setUserId(thirdLoginChunk.thirdUserId);
                  // User name and extend are both set from extraInfo.info.
                  SdkUserInfo.setUserName(extraInfo.info);
                  SdkUserInfo.setExtend(extraInfo.info);
                  Message message = new Message();
                  message.what = 1;
                  message.obj = "";
                  this.helper.handler.sendMessage(message);
                return;
              }

            }

          }

        }

      }
      catch (ProtocolException e)
      {
        // A parse failure falls through to the network check and then to a what 2 message.
        e.printStackTrace();
      }

    }

    if ((notes != null) && (notes.equals("networkerror")))
    {
      Message networkErrorMessage = new Message();
      networkErrorMessage.what = 3;
      networkErrorMessage.obj = "";
      this.helper.handler.sendMessage(networkErrorMessage);
      return;
    }

    Message failMessage = new Message();
    failMessage.what = 2;
    failMessage.obj = resultMsg;
    this.helper.handler.sendMessage(failMessage);
  }
}
