/*
 * Runs an Alipay payment by looking up com.alipay.sdk.app.PayTask by name at run time and calling
 * it through reflection. invokeAlipayPay builds a PayTask, reads its version and calls either
 * payV2 or the older pay, returning the raw SDK result or null. getAlipayVersion repeats the
 * construction and returns only the version text. The singleton also carries the payListener and
 * the handler that AlipayOrderCallback and AlipayPayTask post to, and AlipayResultHandler turns
 * those messages into listener calls.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.belsanex.ganga.pay.YJPayListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;

/** alipay pay via reflection */
public final class AlipayManager {

    /**
     * Lazily creates the single instance under the class lock. The first caller's thread also
     * decides which Looper the handler field is bound to, since that Handler is built with no
     * Looper argument.
     */
    public static synchronized AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

	@SuppressLint("NewApi")
	static Object invokeAlipayPay(Context context, String orderInfo, String sign) {
        try {
            Class<?> payTaskClass = Class.forName("com.alipay.sdk.app.PayTask");
            try {
                Object payTask = null;
                try {
                    // The Activity constructor is tried first. If context is not an Activity or
                    // that constructor is absent, the exception is swallowed and the no-argument
                    // constructor below is used instead.
                    Constructor<?> payTaskConstructor = payTaskClass.getConstructor(Activity.class);
                    payTask = payTaskConstructor.newInstance(context);
                }catch (Exception e) {

                }
                if(payTask == null){
                    payTask = payTaskClass.newInstance();
                }
                if (payTask != null) {
                    Method getVersion = payTaskClass.getDeclaredMethod("getVersion");
                    getVersion.setAccessible(true);
                    String ver = (String)getVersion.invoke(payTask);
                    // Dots are stripped and the digits are read as one integer, so "15.5.3"
                    // becomes 1553 and "15.8.11" becomes 15811. A version with any non-digit part
                    // throws here, and the method then returns null.
                    int version = Integer.valueOf(ver.replace(".",""));
                    if (version >= 1553) {
                        Method payV2 = payTaskClass.getDeclaredMethod("payV2", String.class, boolean.class);
                        payV2.setAccessible(true);
                        return payV2.invoke(payTask, orderInfo, true);
                    } else {
                        Method pay = payTaskClass.getDeclaredMethod("pay", String.class);
                        pay.setAccessible(true);

                        {
                            // The older pay path only runs with a non-empty sign; a null or empty
                            // sign skips the call and the method returns null. The sign is
                            // URL-encoded and wrapped in quotes, so a sign of a b becomes
                            // sign="a+b" followed by sign_type="RSA".
                            String encodedSign = sign;
                            if (encodedSign != null && !encodedSign.isEmpty()) {
                                try {
                                    encodedSign = URLEncoder.encode(encodedSign, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return pay.invoke(payTask, orderInfo + "&sign=\"" + encodedSign + "\"&sign_type=\"RSA\"");
                            }
                        }
                    }
                }
            }catch (Exception e) {
                Logger.debug("alipay result ex:" + e.toString());
            }
        }catch (Throwable t){
            Logger.debug("alipay result Throwable:" + t.toString());
        }
        // Null is the failure signal that AlipayPayTask turns into a what=0 message.
        return null;
	}

    /**
     * Returns the PayTask version string, or an empty string when the class, a constructor or
     * getVersion cannot be reached. Errors end in the empty string just as Exceptions do.
     */
    public static String getAlipayVersion(Context context){
	    try{
            Class<?> payTaskClass = Class.forName("com.alipay.sdk.app.PayTask");
            Object payTask = null;
            try {
                Constructor<?> payTaskConstructor = payTaskClass.getConstructor(Activity.class);
                payTask = payTaskConstructor.newInstance(context);
            }catch (Exception e) {

            }
            if(payTask == null){
                payTask = payTaskClass.newInstance();
            }
            if (payTask != null) {
                Method getVersion = payTaskClass.getDeclaredMethod("getVersion");
                getVersion.setAccessible(true);
                return (String)getVersion.invoke(payTask);
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }catch (Throwable e){
            e.printStackTrace();
        }
        return "";
    }

    public YJPayListener payListener;

    Handler handler = new AlipayResultHandler(this);
    private static AlipayManager instance;
}
