/*
 * Validates the dialog's two inputs and, when both pass, sends them as a registration request
 * whose reply goes to RealNameResponseListener.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;
import android.widget.Toast;

final class RealNameSubmitListener extends DebouncedClickListener {

    private RealNameRegisterDialog dialog;

    RealNameSubmitListener(RealNameRegisterDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onNoDoubleClick(View view) {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String realName = dialog.realNameInput.getText().toString().trim();
        String idCard = dialog.idCardInput.getText().toString().trim();
        Logger.debug("RealNameRegisterDialog #realName="+realName+" #idNumber="+idCard);
        String msg = dialog.checkRealName(realName);
        String idCardMsg = dialog.checkIdCard(idCard);
        // Both checks run, but the name error is shown first, so only one toast appears per click.
        if (msg != null) {
            Toast.makeText(dialog.context, msg, Toast.LENGTH_LONG).show();
            return;
        }
        if(idCardMsg != null) {
            Toast.makeText(dialog.context, idCardMsg, Toast.LENGTH_LONG).show();
            return;
        }

        // The name is added before the ID number, and that order sets the order of the strings in
        // the request body.
        RequestBody requestParams = new RequestBody();
        requestParams.addString(realName);
        requestParams.addString(idCard);
        new RequestSender().sendWithData(dialog.context, 2, false, requestParams, TypeCodes.TYPE_32, TypeCodes.TYPE_33, new RealNameResponseListener(dialog));
    }
}
