/*
 * Receives the anti-addiction response and turns it into a numbered message on the owning
 * AntiAddictionQuery.
 */
package com.belsanex.ganga.blockgame.sdk;

final class AntiAddictionQueryCallback
  implements ResponseCallback
{
  private AntiAddictionQuery owner;

  AntiAddictionQueryCallback(AntiAddictionQuery owner)
  {
    this.owner = owner;
  }

  @Override
  public final void response(boolean result, ResponseData rd, String notes)
  {
    Logger.debug("AntiAddictionQuery result = " + result);
    String errMsg = "";
    if (result)
    {
      int queryResult = rd.data.getResultCode();
      errMsg = rd.data.getErrorMessage();
      Logger.debug("AntiAddictionQuery #queryResult = " + queryResult + " #errMsg=" + errMsg);

      // Only result code 0 counts as success; the code is stored in queryStatus and posted as
      // message 1.
      if (queryResult == 0) {
        this.owner.queryStatus = rd.data.getResultCode();
        Logger.debug("AntiAddictionQuery queryStatus = " + this.owner.queryStatus);

        this.owner.postMessage(1, Integer.valueOf(this.owner.queryStatus));
        return;
      }
    }
    // Any other outcome posts 3 when the notes say "networkerror". Otherwise it posts 2 with the
    // server's error text, which stays empty if result was false.
    if ((notes != null) && (notes.equals("networkerror")))
      this.owner.postMessage(3, "");
    else
      this.owner.postMessage(2, errMsg);
  }
}
