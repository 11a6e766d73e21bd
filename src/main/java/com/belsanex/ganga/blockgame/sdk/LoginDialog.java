/*
 * Builds the account-and-password login dialog and wires its actions to helper listeners that
 * reach back into its fields. onCreate inflates the layout, loads the saved accounts and shows
 * third-party icons according to bits of ThirdLoginInfo.loginType. It can also prefill stored
 * credentials. login sends the entered credentials, and the results come back as Messages posted
 * through sendMessage to LoginHandler. The input fields, the more-account bar and the list flag
 * are static, so every instance shares them and they point at the views of the most recently
 * created dialog.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsanex.ganga.usercenter.thirdlogin.ThirdLoginInfo;

import java.util.ArrayList;

/**
 * 登录对话框
 */
public final class LoginDialog extends Dialog {
	private ImageView showPasswordButton;
	boolean passwordVisible = false;
	private boolean autoLoginMode = false;
	/**
	 * Static so clearAccountInput and AccountItemClickListener can reach it without an instance;
	 * it stays null until some dialog's onCreate has run.
	 */
	static EditText accountInput;
	static EditText passwordInput;
	Handler handler = new LoginHandler(this);
	Activity activity;
	ListView historyList;
	/**
	 * Raw list of saved accounts; MoreAccountClickListener reloads it on every opening and
	 * AccountItemClickListener reads rows from it by position.
	 */
	ArrayList historyAccounts;
	private static RelativeLayout moreAccountBar;
	static boolean accountListShown = false;

	/**
	 * An action of "autoLogin" prefills the fields from SdkUserInfo in onCreate. Any other
	 * value leaves the fields empty.
	 */
	public LoginDialog(Activity context, Object action) {
		super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));
		// Neither an outside touch nor Back cancels the dialog, so onKeyDown dismisses it
		// explicitly on Back.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		activity = context;
		// String.valueOf turns a null action into "null", so only the exact string autoLogin turns
		// on prefill.
		if ("autoLogin".equals(String.valueOf(action))) {
			this.autoLoginMode = true;
		}
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Empties the account field only when its trimmed text equals account, then shows or hides the
	 * more-account bar by hasHistory and clears the list flag. For example, with account "abc" and
	 * hasHistory false, a field reading " abc " becomes empty and the bar is hidden. Needs a
	 * dialog to have been created and a non-null account, or it throws NullPointerException.
	 */
	public static void clearAccountInput(String account, boolean hasHistory) {
		String str = accountInput.getText().toString().trim();
		if (account.equals(str)) {
			accountInput.setText("");
		}
		if (hasHistory)
			moreAccountBar.setVisibility(View.VISIBLE);
		else
			moreAccountBar.setVisibility(View.INVISIBLE);
		accountListShown = false;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "belsanex_login_dialog"), null);
		accountInput = (EditText) contentView.findViewById(resolveId("account_input"));
		passwordInput = (EditText) contentView.findViewById(resolveId("password_input"));
		showPasswordButton = (ImageView) contentView.findViewById(resolveId("show_password"));
		showPasswordButton.setOnClickListener(new LoginShowPasswordClickListener(this));
		historyList = ((ListView) contentView.findViewById(resolveId("history_accounts")));
		historyList.bringToFront();
		historyList.setOnItemClickListener(new AccountItemClickListener(this));
		historyAccounts = AccountHistory.loadAccountHistory(activity);

		moreAccountBar = (RelativeLayout) contentView.findViewById(resolveId("more_account"));
		moreAccountBar.setOnClickListener(new MoreAccountClickListener(this));

		// A null history falls to the else branch and still shows the bar; only a non-null empty
		// list hides it.
		if (historyAccounts != null && historyAccounts.size() == 0)
			moreAccountBar.setVisibility(View.INVISIBLE);
		else
			moreAccountBar.setVisibility(View.VISIBLE);

		contentView.findViewById(resolveId("btn_login")).setOnClickListener(new LoginClickListener(this));
		LinearLayout thirdLoginBar = (LinearLayout) contentView.findViewById(resolveId("third_login_bar"));
		// Bit 1 adds the QQ icon and bit 2 the WeChat icon. A loginType of 3 adds QQ first and
		// then WeChat, while 0 leaves the bar as the layout defines it.
		if ((ThirdLoginInfo.loginType & 1) != 0) {
			thirdLoginBar.setVisibility(View.VISIBLE);
			ImageView qqIcon = new ImageView(getContext());
			qqIcon.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
					"qq_image"));
			qqIcon.setPadding(5, 0, 5, 0);
			thirdLoginBar.addView(qqIcon);
			qqIcon.setOnClickListener(new QQLoginClickListener(this));
		}
		if ((ThirdLoginInfo.loginType & 2) != 0) {
			thirdLoginBar.setVisibility(View.VISIBLE);
			ImageView wechatIcon = new ImageView(getContext());
			wechatIcon.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
					"wx_image"));
			wechatIcon.setPadding(5, 0, 5, 0);
			thirdLoginBar.addView(wechatIcon);
			wechatIcon.setOnClickListener(new WeiXinLoginClickListener(this));
		}
		((LinearLayout) contentView.findViewById(resolveId("register_bar")))
				.setOnClickListener(new RegisterBarClickListener(this));
		// Prefill runs after the fields are bound, overwriting their text, and before
		// setContentView attaches the view.
		if (autoLoginMode) {
			accountInput.setText(SdkUserInfo.getUserName());
			passwordInput.setText(SdkUserInfo.getPassword());
		}
		setContentView(contentView);
	}

	private int resolveId(String name) {
		return ResourceUtil.getId(getContext(), name);
	}

	/**
	 * The account is trimmed but the password is sent exactly as typed; the password is also
	 * handed to LoginResponseCallback along with the dialog.
	 */
	void login() {
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		AccountLoginParams params = new AccountLoginParams(account, password);
		new RequestSender().sendWithData(activity, 1, true, params,
				ProtocolConstants.LOGIN_REQUEST, ProtocolConstants.LOGIN_RESPONSE,
				new LoginResponseCallback(this, password));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void sendMessage(int what, String obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	/**
	 * Returns null when both values are present and the password has at least six characters.
	 * Otherwise it returns a localized message: null or empty values give the empty-input text,
	 * and "abc" with "12345" gives the password-error text.
	 */
	public final String validateInput(String account, String passwd) {
		String msg = null;
		if ((account == null) || ((account != null) && (account.isEmpty()))
                || (passwd == null)
				|| ((passwd != null) && (passwd.isEmpty()))) {
			msg = ResourceUtil.getString(activity, "sf_account_input_empty");
		} else if (passwd.length() < 6) {
			msg = ResourceUtil.getString(activity, "sf_passwd_error");
		}
		return msg;
	}
}
