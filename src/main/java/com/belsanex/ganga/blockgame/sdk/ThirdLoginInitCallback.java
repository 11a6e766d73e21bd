/*
 * Handles the server reply that configures third-party login. Only a successful transport with
 * result code 0 sets ThirdLoginInfo.loginType, parses the returned parameter string and enables
 * the SDK. Every other path disables the SDK and shows a toast, which names a network error when
 * notes is networkerror.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.thirdlogin.ThirdLoginInfo;

public final class ThirdLoginInitCallback implements ResponseCallback {
    private final Context context;

    public ThirdLoginInitCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void response(boolean result,
                               ResponseData rd, String notes) {
        Logger.debug("ThirdLoginInfo init: response result =  " + result);
        String str = "初始化失败，获取微信QQ参数失败";
        if (result) {
            int resultCode = rd.data.getResultCode();
            Logger.debug("ThirdLoginInfo init: #resultcode=" + resultCode);
            if (resultCode == 0) {
                ThirdLoginInfo.loginType = rd.data.getIntData();
                // str is reused: on success it holds the parameter string, and on any other path
                // it keeps the default failure text for the toast.
                str = rd.data.getStringData();
                Logger.debug("ThirdLoginInfo init: #loginType=" + ThirdLoginInfo.loginType
                        + " #loginParams=" + str);
                ThirdLoginInfo.parseLoginParams(str);
                SdkHelper.setEnabled(true);
                return;
            }
        }
        SdkHelper.setEnabled(false);
        if ((notes != null) && (notes.equals("networkerror"))) {
            str = "网络错误";
            Toast.makeText(this.context, str, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.context, str, Toast.LENGTH_LONG).show();
        }
    }
}
