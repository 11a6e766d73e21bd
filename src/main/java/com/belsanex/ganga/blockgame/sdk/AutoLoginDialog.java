package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the account being logged in, with a button to change account.
 */
public final class AutoLoginDialog extends Dialog {
    Activity activity;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View localView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "belsanex_auto_login"), null);
        setContentView(localView);
        TextView user_account = (TextView) localView
                .findViewById(resolveId("user_account"));
        String str;
        // Status 0 or 3 shows getUserName; any other status shows getExtend.
        if (SdkUserInfo.getStatus() != 0
                && SdkUserInfo.getStatus() != 3)
            str = SdkUserInfo.getExtend();
        else {
            str = SdkUserInfo.getUserName();
        }
        user_account.setText(str + ResourceUtil.getString(this.activity, "sf_logging"));
        ((Button) localView.findViewById(resolveId("change_accout")))
                .setOnClickListener(new ChangeAccountClickListener(this));
    }

    private int resolveId(String paramString) {
        return ResourceUtil.getId(getContext(), paramString);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // The first press of back is consumed and does nothing, so back cannot close this dialog.
        if (paramInt == KeyEvent.KEYCODE_BACK && paramKeyEvent.getRepeatCount() == 0)
            return true;
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    public AutoLoginDialog(Activity activity) {
        super(activity, ResourceUtil.getStyleId(activity, "sf_dialog_style"));
        this.activity = activity;
    }
}
