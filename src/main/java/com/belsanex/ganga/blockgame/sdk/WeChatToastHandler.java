package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Toast handler */
final class WeChatToastHandler extends Handler {
    WeChatToastHandler(WeChatMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleMessage(Message msg) {
        // 3 shows a fixed network error; 2 shows msg.obj as text, or the default when it is empty.
        if (msg.what == 3){
            Toast.makeText(messenger.activity, "网络错误", Toast.LENGTH_LONG).show();
        }else if (msg.what == 2) {
            String text = "请求微信支付失败";
            if (msg.obj != null && !String.valueOf(msg.obj).isEmpty()) {
                text = String.valueOf(msg.obj);
            } else {
                text = "请求微信支付失败";
            }
            Toast.makeText(messenger.activity, text, Toast.LENGTH_LONG).show();
        }
    }

    private WeChatMessenger messenger;
}
