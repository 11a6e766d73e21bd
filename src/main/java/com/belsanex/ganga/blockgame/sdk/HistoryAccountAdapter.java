/*
 * Feeds a list view with saved account names. Each row shows one name and a clear button whose
 * listener removes that account from storage. Rows are recycled through a view holder stored in
 * the view's tag.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public final class HistoryAccountAdapter extends BaseAdapter {
	/**
	 * A raw list whose items are read as Strings; getCount treats a null list as empty.
	 */
	ArrayList accounts;
	Context context;
	
	public HistoryAccountAdapter(Context context, ArrayList accounts) {
		this.context = context;
		this.accounts = accounts;
	}
	
	@Override
	public final int getCount() {
		return this.accounts == null ? 0 : accounts.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return (String)accounts.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryAccountViewHolder holder = null;
		
		if (convertView == null) {
			// New rows are inflated once and their child views cached in the holder, so recycled
			// rows skip the lookups.
			holder = new HistoryAccountViewHolder(this);
			
			convertView = View.inflate(context, ResourceUtil.
					getLayout(context, "belsanex_history_account_item"), null);
			
			holder.accountText = (TextView)convertView.findViewById(getResId("history_account"));
			holder.clearButton = (ImageButton)convertView.findViewById(getResId("clear_account_btn"));
			
			convertView.setTag(holder);
		} else {
			holder = (HistoryAccountViewHolder)convertView.getTag();
		}
		
		holder.accountText.setText((CharSequence)accounts.get(position));
		// The listener is replaced on every bind because a recycled row may now show a different
		// position.
		holder.clearButton.setOnClickListener(new ClearAccountClickListener(this, position));
		
		return convertView;
	}

	private int getResId(String res) {
		return ResourceUtil.getId(this.context, res);
	}
}
