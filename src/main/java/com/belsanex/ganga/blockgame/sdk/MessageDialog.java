/*
 * Two-button alert dialog whose title, content, button labels and listeners are set through static
 * setters that take the dialog. onCreate copies those fields into the inflated layout, so they
 * must be set before the dialog is first shown; later calls do not change the views. Button clicks
 * come back to onClick, which dismisses the dialog and then calls the matching listener.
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

public final class MessageDialog extends Dialog implements View.OnClickListener {
	/**
	 * Static, so one value is shared by every MessageDialog; it is read through getActivity.
	 */
	static Activity activity;
	private CharSequence title;
	private CharSequence content;
	/**
	 * Null means the layout's own button label is kept.
	 */
	private CharSequence okText = null;
	private CharSequence cancelText = null;
	/**
	 * Either listener may be null, in which case its button only dismisses the dialog.
	 */
	private OnClickListener okListener;
	private OnClickListener cancelListener;

	public static void setTitle(MessageDialog dialog,
			CharSequence title) {
		dialog.title = title;
	}

	public static void setContent(MessageDialog dialog, CharSequence content) {
		dialog.content = content;
	}

	public MessageDialog(Context context) {
		super(context, ResourceUtil.getStyle(context, "sf_dialog_style"));
		// Must come before setContentView in onCreate, as requestFeature fails once content is
		// set.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	public static void setOkText(MessageDialog dialog, CharSequence okText) {
		dialog.okText = okText;
	}

	public static void setOkListener(MessageDialog dialog,
			OnClickListener okListener) {
		dialog.okListener = okListener;
	}

	public static void setCancelText(MessageDialog dialog, CharSequence cancelText) {
		dialog.cancelText = cancelText;
	}

	public static void setCancelListener(MessageDialog dialog,
			OnClickListener cancelListener) {
		dialog.cancelListener = cancelListener;
	}
	
	public static Activity getActivity() {
		return activity;
	}
	
	private int getResId(String wildCard) {
		return ResourceUtil.getId(getContext(), wildCard);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content_layout = View.inflate(getContext(), ResourceUtil
				.getLayout(getContext(), "belsanex_dialog_alert"), null);
		this.setContentView(content_layout);
		// The title view is made visible only when a title was given.
		if (this.title != null) {
			((TextView) this.findViewById(getResId("alert_title")))
					.setText(this.title);
			((TextView) this.findViewById(getResId("alert_title")))
				.setVisibility(View.VISIBLE);
		}
		if (this.content != null) {
			((TextView) this.findViewById(getResId("alert_content")))
					.setText(this.content);
		}
		if (this.okText != null) {
			((TextView) this.findViewById(getResId("alert_ok")))
					.setText(this.okText);
		}
		if (this.cancelText != null) {
			((TextView) this.findViewById(getResId("alert_cancel")))
					.setText(this.cancelText);
		}
		// Both buttons report to this dialog's onClick, which tells them apart by view id.
		this.findViewById(getResId("alert_cancel")).setOnClickListener(this);
		this.findViewById(getResId("alert_ok")).setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == getResId("alert_cancel")) {
			// Dismiss runs before the listener, so a listener that opens another dialog does so
			// after this one is closed.
			this.dismiss();
			if (this.cancelListener != null)
				this.cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
		} else if (id == getResId("alert_ok")) {
			this.dismiss();
			if (this.okListener != null)
				this.okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
