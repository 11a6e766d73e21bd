/*
 * Handles the quick-registration enter button, which finishes the login either at once or after a
 * password change.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.YJUserInfo;

/**
 * 快速注册界面进入游戏的监听器
 */
final class QuickRegEnterListener extends DebouncedClickListener {

    private QuickRegDialog dialog;

    QuickRegEnterListener(QuickRegDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        String originalPassword = SdkUserInfo.getPassword();
        String newPassword = dialog.passwordInput.getText().toString();
        // An invalid password stops here with a toast and leaves the dialog open.
        if (!SdkHelper.isValidPassword(newPassword)) {
            Toast.makeText(dialog.activity, ResourceUtil.getString(dialog.activity, "sf_passwd_error"), Toast.LENGTH_LONG).show();
            return;
        }

        // A changed password goes to the server first; QuickRegHandler case 3 then stores it and
        // runs the same finishing steps as the branch below.
        if (!originalPassword.equals(newPassword)) {
            AccountManager.getInstance().changePassword(dialog.activity, originalPassword, newPassword, new QuickRegInfoListener(dialog));
        } else {
            // The login is saved and the account added to history before the game's login listener
            // is called, and the screenshot is taken on a separate thread afterwards.
            LoginInfoStore.saveLoginInfo(dialog.activity, false);
            AccountHistory.saveAccount(dialog.activity, SdkUserInfo.getUserName());
            dialog.dismiss();
            SdkHelper.setReady(true);
            YJUserInfo userInfo = new YJUserInfo(SdkUserInfo.getUserId(), SdkUserInfo.getUserName(), SdkUserInfo.getToken(), SdkUserInfo.getExtend());
            UserCenterManager.getInstance().getLoginListener().loginSuccess(userInfo);
            new Thread(new ScreenshotTask(dialog)).start();
        }
    }
}
