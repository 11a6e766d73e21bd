/*
 * Shows a dialog naming the account being logged in, with a button that switches accounts.
 * onCreate inflates the layout and picks the name to show from the SdkUserInfo status. It then
 * appends a localized suffix and hands the button to ChangeAccountClickListener. The Activity
 * passed to the constructor is kept for the suffix lookup and for that listener.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class AutoLoginDialog extends Dialog {
    Activity activity;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "belsanex_auto_login"), null);
        setContentView(contentView);
        TextView user_account = (TextView) contentView
                .findViewById(resolveId("user_account"));
        String account;
        // Status 0 or 3 shows getUserName; any other status shows getExtend.
        if (SdkUserInfo.getStatus() != 0
                && SdkUserInfo.getStatus() != 3)
            account = SdkUserInfo.getExtend();
        else {
            account = SdkUserInfo.getUserName();
        }
        // The suffix is read through the activity given to the constructor rather than through the
        // dialog's context.
        user_account.setText(account + ResourceUtil.getString(this.activity, "sf_logging"));
        ((Button) contentView.findViewById(resolveId("change_accout")))
                .setOnClickListener(new ChangeAccountClickListener(this));
    }

    private int resolveId(String name) {
        return ResourceUtil.getId(getContext(), name);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the first Back press consumes it, so the base dialog handling never
        // sees it; held-key repeats still reach the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    public AutoLoginDialog(Activity activity) {
        // The style is looked up by name from the activity before the dialog exists.
        super(activity, ResourceUtil.getStyleId(activity, "sf_dialog_style"));
        this.activity = activity;
    }
}
