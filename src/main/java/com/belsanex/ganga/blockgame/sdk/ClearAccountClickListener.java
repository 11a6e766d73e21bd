/*
 * Removes one saved account when its row's clear button is pressed, then hides that row.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

final class ClearAccountClickListener extends DebouncedClickListener {
	private final int position;
	private HistoryAccountAdapter adapter;
	
	ClearAccountClickListener(HistoryAccountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onNoDoubleClick(View v) {
		// The view two levels up from the button is taken as the row, so this depends on the item
		// layout's nesting.
		View parent = (View)v.getParent().getParent();
		AccountHistory.removeAccount(adapter.context, (String)adapter.accounts.get(position));
		// INVISIBLE keeps the row's space, and the adapter's list itself is not changed here.
		parent.setVisibility(View.INVISIBLE);
	}
}
