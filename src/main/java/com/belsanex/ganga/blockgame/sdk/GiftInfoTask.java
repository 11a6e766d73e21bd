/*
 * A Runnable that reads count gift records from the current position of a response stream. It
 * turns each record into a JSON object and gives the listener code 0 with the JSON array text.
 * Records are decoded strictly in sequence, so each one starts where the previous one ended.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GiftInfoTask
  implements Runnable
{
  private final long count;
  private final ResponseData result;
  private final YJInfoListener listener;

  GiftInfoTask(GiftInfoCallback cb, long count, ResponseData rd, YJInfoListener listener)
  {
    this.count = count;
    this.result = rd;
    this.listener = listener;
  }

  public final void run()
  {
    JSONArray records = new JSONArray();

    // The int index is compared against the long count, so a count of zero or less leaves the
    // array empty and the listener receives "[]".
    for (int i = 0; i < this.count; ++i)
    {
      JSONObject recordInfo = null;
      try {

        recordInfo = new JSONObject();
        // Each record has eleven fields in fixed order: an int flag, two longs, three strings, two
        // longs, then three strings.
        recordInfo.put("isget", result.data.readInt());
        recordInfo.put("giftid", result.data.readLong());
        recordInfo.put("gameid", result.data.readLong());
        recordInfo.put("giftname", result.data.readString());
        recordInfo.put("content", result.data.readString());
        recordInfo.put("icon", result.data.readString());
        recordInfo.put("total", result.data.readLong());
        recordInfo.put("remain", result.data.readLong());
        recordInfo.put("starttime", result.data.readString());
        recordInfo.put("endtime", result.data.readString());
        recordInfo.put("code", result.data.readString());

        records.put(recordInfo);

        Logger.debug("getGiftInfo response: #recordInfo=" + recordInfo.toString());
      } catch (JSONException e){
        e.printStackTrace();
      }
    }

    String resultMsg = records.toString();
    int resultCode = 0;
    // Code 0 is sent even when no records were read.
    this.listener.onCallBack(resultCode, resultMsg);
  }
}
