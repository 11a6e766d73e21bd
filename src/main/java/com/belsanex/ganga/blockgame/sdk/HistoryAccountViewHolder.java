/*
 * Holds the text and clear button of one history row, so HistoryAccountAdapter can reuse them
 * without looking them up again.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.widget.ImageButton;
import android.widget.TextView;

public final class HistoryAccountViewHolder {
	TextView accountText;
	ImageButton clearButton;
	
	protected HistoryAccountViewHolder(HistoryAccountAdapter adapter) {}
}
