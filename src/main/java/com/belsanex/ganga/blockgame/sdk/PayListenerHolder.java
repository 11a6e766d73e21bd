/*
 * Process-wide holder for the YJPayListener that PayInfoCallback reports failures to. The private
 * constructor leaves the lazy getInstance as the only source.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.pay.YJPayListener;

/** payListener holder */
public final class PayListenerHolder {
    public YJPayListener payListener;

    public static synchronized PayListenerHolder getInstance() {
        if (instance == null) {
            instance = new PayListenerHolder();
        }
        return instance;
    }

    private PayListenerHolder() {
    }

    private static PayListenerHolder instance;
}
