/*
 * Shows a dialog with an optional title, a message and a cancel button, laid out from resources
 * looked up by name. Static setters fill the fields before showing; onCreate copies them into the
 * views, so values set afterwards are not displayed. Pressing cancel dismisses the dialog, then
 * calls the listener with BUTTON_NEGATIVE.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class CustomAlertDialog extends Dialog implements
        android.view.View.OnClickListener {
    private CharSequence cancelText = null;
    private DialogInterface.OnClickListener cancelListener;
    private CharSequence title;
    private CharSequence message;
    /**
     * One activity shared by all dialogs; set by the AlertDialogBuilder constructor and read
     * through getActivity.
     */
    static Activity activity;

    public CustomAlertDialog(Context context) {
        // FEATURE_NO_TITLE must be requested before content is set, which happens later in
        // onCreate.
        super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void setCancelText(CustomAlertDialog dialog,
            CharSequence cancelText) {
        dialog.cancelText = cancelText;
    }

    public static void setCancelListener(CustomAlertDialog dialog,
            DialogInterface.OnClickListener listener) {
        dialog.cancelListener = listener;
    }

    public static Activity getActivity() {
        return activity;
    }

    private int getResId(String name) {
        return ResourceUtil.getId(getContext(), name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(),
                ResourceUtil.getLayoutId(getContext(), "belsanex_buoy_dialog"),
                null);
        setContentView(contentView);
        // The title view is made visible only when a title is given; otherwise the layout's own
        // visibility holds.
        if (title != null) {
            ((TextView) findViewById(getResId("alert_title"))).setText(title);
            ((TextView) findViewById(getResId("alert_title")))
                    .setVisibility(View.VISIBLE);
        }
        if (message != null) {
            ((TextView) findViewById(getResId("alert_content")))
                    .setText(message);
        }
        if (cancelText != null) {
            ((TextView) findViewById(getResId("alert_cancel")))
                    .setText(cancelText);
        }
        // Attached whether or not cancel text was set, so the button still closes the dialog.
        findViewById(getResId("alert_cancel"))
                .setOnClickListener(CustomAlertDialog.this);
    }

    public static void setTitle(CustomAlertDialog dialog, CharSequence title) {
        dialog.title = title;
    }

    public static void setMessage(CustomAlertDialog dialog, CharSequence message) {
        dialog.message = message;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("alert_cancel")) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }
}
