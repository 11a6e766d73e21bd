/*
 * Runs on the dialog's thread and turns the codes posted by QuickRegInfoListener and
 * ScreenshotTask into UI actions. Codes 1 and 2 toast the screenshot result, 4 a failed password
 * change and 5 a network error. Code 3 completes the login after a successful password change.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.YJUserInfo;

final class QuickRegHandler extends Handler {

    private QuickRegDialog dialog;

    QuickRegHandler(QuickRegDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(dialog.activity, "账号信息截图已经存入相册", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(dialog.activity, "截图失败", Toast.LENGTH_LONG).show();
                break;
            case 3:
                // The server accepted the new password, so the typed value becomes the stored
                // password before info.dat is written; the remaining steps match the
                // unchanged-password branch of QuickRegEnterListener.
                SdkUserInfo.setPassword(dialog.passwordInput.getText().toString());
                LoginInfoStore.saveLoginInfo(dialog.activity, false);
                AccountHistory.saveAccount(dialog.activity, SdkUserInfo.getUserName());
                dialog.dismiss();
                SdkHelper.setReady(true);
                YJUserInfo userInfo = new YJUserInfo(SdkUserInfo.getUserId(), SdkUserInfo.getUserName(), SdkUserInfo.getToken(), SdkUserInfo.getExtend());
                UserCenterManager.getInstance().getLoginListener().loginSuccess(userInfo);
                new Thread(new ScreenshotTask(dialog)).start();
                break;
            case 4:
                Toast.makeText(dialog.activity, "重置密码失败", Toast.LENGTH_LONG).show();
                break;
            case 5:
                Toast.makeText(dialog.activity, ResourceUtil.getString(dialog.activity, "sf_network_error"), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
