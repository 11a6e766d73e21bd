/*
 * Handles a tap on a row of the saved-account list by copying that account into the shared account
 * field and hiding the list.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	private LoginDialog dialog;

	AccountItemClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CharSequence account = (CharSequence) this.dialog.historyAccounts.get(position);
		LoginDialog.accountInput.setText(account);
		this.dialog.historyList.setVisibility(View.INVISIBLE);
		// Keeps the shared flag in step, so the next tap on the more-account bar reopens the list.
		LoginDialog.accountListShown = false;
	}
}
