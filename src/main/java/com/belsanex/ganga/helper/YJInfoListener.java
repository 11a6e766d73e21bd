/*
 * Callback that receives an integer result code and a message string.
 */
package com.belsanex.ganga.helper;

public interface YJInfoListener {
    public void onCallBack(int result, String msg);
}
