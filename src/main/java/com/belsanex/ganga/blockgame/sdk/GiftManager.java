/*
 * Process-wide singleton, created on the first getInstance call, that sends a gift-claim request
 * and lets UpdateGiftStateCallback report the result to the given listener.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;

import com.belsanex.ganga.helper.YJInfoListener;

public final class GiftManager
{
  private static GiftManager instance = null;

  public static synchronized GiftManager getInstance() {
    if (instance == null) {
      instance = new GiftManager();
    }
    return instance;
  }

  public final void claimGift(Activity activity, long giftId, YJInfoListener listener) {
    RequestBody params = new RequestBody();
    // The gift id is narrowed to int before it is sent.
    params.setData((int)giftId);

    new RequestSender().sendWithData(activity, 2, false, params, RequestCodes.GIFT_CLAIM_REQUEST, RequestCodes.GIFT_CLAIM_RESPONSE, new UpdateGiftStateCallback(this, listener));
  }
}
