/*
 * Shows a screen of customer-service contact lines for the game. onCreate inflates the layout,
 * starts one request for the service info and wires the back button. The request's listener parses
 * the reply into the three static strings and posts a message to mHandler. CustomerServiceHandler
 * then either calls initLayout, which adds one text row per non-empty contact, or shows a toast.
 * Because phone, qq and email are static, values from an earlier load remain for later instances
 * and for any key a later reply omits.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsanex.ganga.blockgame.sdk.AccountManager;
import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.GameServiceInfoCallback;
import com.belsanex.ganga.blockgame.sdk.Logger;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends Activity {
	private static final int GET_GAME_INFO_SUCCESS = 0;
	private static final int GET_GAME_INFO_ERROR = 1;
	private static final int NETWORK_ERROR = 2;

	/**
	 * Shared by every instance and initially empty; initLayout treats an empty string as having no
	 * such contact.
	 */
	static String	phone	= "";
	static String	qq		= "";
	static String	email	= "";

	/**
	 * Created with the no-argument Handler constructor while the activity is constructed, so it
	 * posts to that thread's looper and already exists when onCreate starts the request.
	 */
	public Handler	mHandler = new CustomerServiceHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(this, "belsanex_customer_service"));
		// Runs after setContentView, so game_service_bar is already inflated by the time a success
		// message reaches initLayout.
		getGameServiceInfo();
		findViewById(getResourceId("btn_back")).setOnClickListener(
				new DebouncedClickListener() {
					@Override
					public void onNoDoubleClick(final View v) {
						finish();
					}
				});
	}

	protected int getResourceId(final String id) {
		return ResourceUtil.getId(this, id);
	}

	private void getGameServiceInfo() {
		final AccountManager accountManager = AccountManager.getInstance();
		final YJInfoListener infoListener = new YJInfoListener() {

			@Override
			public void onCallBack(final int resultCode, final String content) {
				// Result code 0 is parsed, 10 is reported as a network error, and any other code
				// passes content on as the error text.
				if (resultCode == 0) {
					// A reply such as {"phone":"123"} updates only phone, and qq and email keep
					// their earlier values. If parsing fails partway, fields set before the
					// failure keep their new values and the success message is still sent.
					try {
						final JSONObject json = new JSONObject(content);
						if (json.has("phone")) {
							phone = json.getString("phone");
						}
						if (json.has("email")) {
							email = json.getString("email");
						}
						if (json.has("qq")) {
							qq = json.getString("qq");
						}
					} catch (final JSONException e) {
						e.printStackTrace();
					}
					sendMessage(GET_GAME_INFO_SUCCESS, "");
				} else if (resultCode == YJResultData.NETWORK_ERROR) {
					sendMessage(NETWORK_ERROR, "");
				} else {
					sendMessage(GET_GAME_INFO_ERROR, content);
				}
			}
		};

		final RequestBody params = new RequestBody();
		params.setData("");
		final RequestSender sender = new RequestSender();
		sender.sendWithData(this, 1, false, params, TypeCodes.TYPE_28,
				TypeCodes.TYPE_29, new GameServiceInfoCallback(accountManager,
						infoListener));
	}

	/**
	 * Runs after a success message and only appends rows, in the order phone, qq, email, without
	 * clearing the bar. When all three are empty, it adds two fixed text rows from resources
	 * instead.
	 */
	final void initLayout() {
		final LinearLayout gameServiceBar = (LinearLayout) findViewById(getResourceId("game_service_bar"));
		if (!phone.isEmpty()) {
			Logger.d("getGameServiceInfo: #phone=" + phone);
			final TextView text = new TextView(this);
			text.setText(ResourceUtil.getString(this, "sf_game_phone") + phone);
			text.setTextColor(Color.BLACK);
			text.setTextSize(16);
			text.setPadding(0, 5, 0, 5);
			gameServiceBar.addView(text);
		}

		if (!qq.isEmpty()) {
			Logger.d("getGameServiceInfo: #qq=" + qq);
			final TextView qqText = new TextView(this);
			qqText.setText(ResourceUtil.getString(this, "sf_game_qq") + qq);
			qqText.setTextColor(Color.BLACK);
			qqText.setTextSize(16);
			qqText.setPadding(0, 5, 0, 5);
			gameServiceBar.addView(qqText);
		}

		if (!email.isEmpty()) {
			Logger.d("getGameServiceInfo: #email=" + email);
			final TextView emailText = new TextView(this);
			emailText.setText(ResourceUtil.getString(this, "sf_game_email") + email);
			emailText.setTextColor(Color.BLACK);
			emailText.setTextSize(16);
			emailText.setPadding(0, 5, 0, 5);
			gameServiceBar.addView(emailText);
		}

		if (phone.isEmpty() && qq.isEmpty() && email.isEmpty()) {
			Logger.d("getGameServiceInfo: empty");
			final TextView text1 = new TextView(this);
			text1.setText(ResourceUtil.getString(this, "sf_customer_service_phone"));
			text1.setTextColor(Color.BLACK);
			text1.setTextSize(16);
			text1.setPadding(0, 5, 0, 5);
			gameServiceBar.addView(text1);

			final TextView text2 = new TextView(this);
			text2.setText(ResourceUtil.getString(this, "sf_customer_service_time"));
			text2.setTextColor(Color.BLACK);
			text2.setTextSize(16);
			text2.setPadding(0, 5, 0, 5);
			gameServiceBar.addView(text2);
		}
	}

	/**
	 * Only GET_GAME_INFO_ERROR carries the server's text in obj; the other codes pass an empty
	 * string.
	 */
	final void sendMessage(final int what, final Object obj) {
		final Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		this.mHandler.sendMessage(msg);
	}
}
