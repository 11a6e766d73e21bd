/*
 * Turns the registration response into a RealNameHandler message so the UI work happens on the
 * handler's thread.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

final class RealNameResponseListener implements ResponseCallback {

    private RealNameRegisterDialog dialog;

    RealNameResponseListener(RealNameRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void response(boolean result, ResponseData responseData, String arg) {
        Logger.debug("RealNameRegisterDialog result="+result);
        String msg = "实名注册失败";
        if (result) {
            // The reply payload holds a status int followed by a message string and must be read
            // in that order.
            int regResult = responseData.data.readInt();
            msg = responseData.data.readString();
            Logger.debug("RealNameRegisterDialog #regResult=" + regResult + " #msg=" + msg);

            // Only status 0 is success; for other statuses, for example 1 with the server's text,
            // control falls through and that text becomes the failure message.
            if (regResult == 0) {
                Message message = new Message();
                message.what = 0;
                message.obj = msg;
                dialog.handler.sendMessage(message);
                return;
            }

        }
        // A networkerror value in arg takes precedence over the failure text.
        if (arg != null && arg.equals("networkerror")) {
            Message message = new Message();
            message.what = 2;
            message.obj = "网络错误";
            dialog.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1;
            message.obj = msg;
            dialog.handler.sendMessage(message);
        }
    }
}
