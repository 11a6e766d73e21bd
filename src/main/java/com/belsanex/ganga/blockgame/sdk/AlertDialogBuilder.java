/*
 * Holds alert-dialog settings (title, message, cancel text and listener, cancelable); its
 * constructor also stores the given activity in a static field that CustomAlertDialog shares.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.content.DialogInterface;

public final class AlertDialogBuilder {

    public AlertDialogBuilder(Activity context) {
        CustomAlertDialog.activity = context;
        this.cancelText = null;
        this.cancelable = true;
    }

    public CharSequence cancelText;
    public DialogInterface.OnClickListener cancelListener;

    public CharSequence title;
    public CharSequence message;

    public boolean cancelable;
}
