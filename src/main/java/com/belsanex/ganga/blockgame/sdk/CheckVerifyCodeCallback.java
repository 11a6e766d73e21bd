/*
 * Checks a verification-code response by parsing the raw bytes as chunks, with one parser
 * registered for TYPE_17. It reports code 0 with the chunk message when the chunk's result is 0. A
 * missing chunk, a non-zero result or a parse failure ends with code 14, or code 10 on a network
 * error.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

import org.apache.http.ProtocolException;

public final class CheckVerifyCodeCallback
  implements ResponseCallback
{
  private final YJInfoListener listener;

  public CheckVerifyCodeCallback(VerifyCodeHelper helper, YJInfoListener listener)
  {
    this.listener = listener;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  {
    Logger.debug("checkVerifyCode: #response=" + result);

    String resultMsg = "";
    int resultCode = 14;

    if (result)
    {
      DecodedBundle bundle;
      ResultMsgChunk chunk;
      ProtocolParser protocolParser = new ProtocolParser();
      ResultMsgChunkParser chunkParser = new ResultMsgChunkParser();
      // The lookup below reads the same TYPE_17 key that is registered here.
      protocolParser.register(TypeCodes.TYPE_17, chunkParser);
      try
      {
        bundle = protocolParser.parse(rd.getBytes());
        chunk = (ResultMsgChunk)bundle.get(TypeCodes.TYPE_17);
        if (chunk != null)
        {
          resultMsg = chunk.msg;
          Logger.debug("checkVerifyCode: #result=" + chunk.result + " #msg=" + chunk.msg);
          if (chunk.result == 0)
          {
            resultCode = 0;
            listener.onCallBack(resultCode, resultMsg);
            return;
          }
        }
      }
      catch (ProtocolException e)
      {
        // After a parse failure resultMsg is still empty, so the listener gets code 14 with an
        // empty message unless a network note applies.
        e.printStackTrace();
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
