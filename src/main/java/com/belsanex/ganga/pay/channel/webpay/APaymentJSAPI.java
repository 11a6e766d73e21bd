/*
 * Exposes callbacks that a payment web page calls through JavaScript and forwards them to the
 * WebPay service held in svc. finish closes and clears svc's dialog, then turns the page's key and
 * status into a result code for svc.invokeCallback. notify and retry instead post a PayVerifyTask
 * or PayDelayTask on a new Handler.
 */
package com.belsanex.ganga.pay.channel.webpay;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.belsanex.ganga.blockgame.sdk.Logger;
import com.belsanex.ganga.blockgame.sdk.PayDelayTask;
import com.belsanex.ganga.blockgame.sdk.PayVerifyTask;
import com.belsanex.ganga.blockgame.sdk.WebPay;

public class APaymentJSAPI {

    public WebPay svc;

    /* *******{begin:Expose JS｝******* */

    public APaymentJSAPI(WebPay svc) {
        this.svc = svc;
    }

    public void settings() {
    }

    @JavascriptInterface
    public void finish(final String key, final int status) {
        Logger.debug("APaymentJSAPI finish: #encodedKey=" + key + " #status=" + status);
        // The dialog is dismissed and nulled before the callback, so a second finish call skips
        // this block.
        if (svc.dialog != null) {
            svc.dialog.dismiss();
            svc.dialog = null;
        }
        // Result stays 3 when the key is null, empty or rejected by verifyWebPayKey, or when
        // status is not 0, 1 or 3; e.g. status 2 with a valid key still yields 3.
        int ret = 3;
        if (key != null && !key.isEmpty() && svc.verifyWebPayKey(key)) {
            // map the page status to the callback result code
            switch (status) {
                case 0:
                    ret = 0;
                    break;
                case 1:
                    ret = 2;
                    break;
                case 3:
                    ret = 1;
                    break;
            }
        }
        svc.invokeCallback(ret);
    }

    @JavascriptInterface
    public void notify(final String key, final int status) {
        Logger.debug("APaymentJSAPI notify: #encodedKey=" + key);
        new Handler().post(new PayVerifyTask(this, key));
    }

    @JavascriptInterface
    public void retry() {
        new Handler().post(new PayDelayTask(this));
    }

    /* *******{end:Expose JS｝******* */

}
