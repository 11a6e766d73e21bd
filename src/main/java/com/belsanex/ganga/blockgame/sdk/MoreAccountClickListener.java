/*
 * Toggles the saved-account dropdown of a LoginDialog, using the shared accountListShown flag to
 * decide between hiding and showing.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

final class MoreAccountClickListener implements View.OnClickListener {
	private LoginDialog dialog;

	MoreAccountClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (LoginDialog.accountListShown) {
			this.dialog.historyList.setVisibility(View.INVISIBLE);
            LoginDialog.accountListShown = false;
		} else {
			// The history is reloaded and a fresh adapter is set on every opening, so accounts
			// saved or removed since onCreate show up.
			this.dialog.historyAccounts = AccountHistory.loadAccountHistory(this.dialog.activity);
			this.dialog.historyList.setAdapter(new HistoryAccountAdapter(this.dialog.activity, this.dialog.historyAccounts));
			this.dialog.historyList.setVisibility(View.VISIBLE);
            LoginDialog.accountListShown = true;
		}
	}
}
