/*
 * Shows the current SdkUserInfo account name and password so the user can keep or change the
 * password before entering the game. QuickRegBackListener and QuickRegEnterListener handle its
 * buttons. A password change answers through QuickRegInfoListener, which posts codes to
 * QuickRegHandler, and a finished login starts ScreenshotTask.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

public final class QuickRegDialog extends Dialog {

    Activity activity;
    /**
     * Created together with the dialog, so its messages run on the thread that built the dialog;
     * callbacks from other threads use it to reach the UI.
     */
    Handler handler = new QuickRegHandler(this);
    EditText passwordInput;
    private EditText accountInput;

    public QuickRegDialog(Activity activity) {
        super(activity, ResourceUtil.getStyleId(activity, "sf_dialog_style"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = activity;
        // Window features must be requested before any content is set, so this call stays in the
        // constructor, ahead of onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    final int getResId(String resName) {
        return ResourceUtil.getId(getContext(), resName);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "belsanex_quick_reg_dialog"), null);
        contentView.findViewById(getResId("btn_back")).setOnClickListener(new QuickRegBackListener(this));
        contentView.findViewById(getResId("btn_enter_game")).setOnClickListener(new QuickRegEnterListener(this));

        accountInput = (EditText) contentView.findViewById(getResId("account_input"));
        passwordInput = (EditText) contentView.findViewById(getResId("password_input"));
        accountInput.setText(SdkUserInfo.getUserName());
        passwordInput.setText(SdkUserInfo.getPassword());
        setContentView(contentView);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Because the dialog is not cancelable, the first back press is handled here: it closes
        // the dialog and returns to the login screen, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            new LoginDialog(activity, "").show();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
