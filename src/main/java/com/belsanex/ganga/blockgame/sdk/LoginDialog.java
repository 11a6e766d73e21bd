package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
	 * These fields are static. They point at the views of the most recently created dialog, and
	 * clearAccountInput and the listeners read them from there.
	 */
	static EditText accountInput;
	static EditText passwordInput;
	Handler handler = new LoginHandler(this);
	Activity activity;
	ListView historyList;
	ArrayList historyAccounts;
	private static RelativeLayout moreAccountBar;
	static boolean accountListShown = false;

	/**
	 * A paramObject of "autoLogin" prefills the fields from SdkUserInfo in onCreate. Any other
	 * value leaves the fields empty.
	 */
	public LoginDialog(Activity context, Object paramObject) {
		super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		activity = context;
		if ("autoLogin".equals(String.valueOf(paramObject))) {
			this.autoLoginMode = true;
		}
		// Requests FEATURE_NO_TITLE; this must happen before setContentView.
		getWindow().requestFeature(1);
	}

	/**
	 * Clears the account field only when its trimmed text equals account. The more-accounts bar is
	 * shown only when hasHistory is true; 4 is View.INVISIBLE, which keeps the bar's space. The
	 * static views are null until onCreate has run.
	 */
	public static void clearAccountInput(String account, boolean hasHistory) {
		String str = accountInput.getText().toString().trim();
		if (account.equals(str)) {
			accountInput.setText("");
		}
		if (hasHistory)
			moreAccountBar.setVisibility(0);
		else
			moreAccountBar.setVisibility(4);
		accountListShown = false;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View localView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "belsanex_login_dialog"), null);
		accountInput = (EditText) localView.findViewById(resolveId("account_input"));
		passwordInput = (EditText) localView.findViewById(resolveId("password_input"));
		showPasswordButton = (ImageView) localView.findViewById(resolveId("show_password"));
		showPasswordButton.setOnClickListener(new LoginShowPasswordClickListener(this));
		historyList = ((ListView) localView.findViewById(resolveId("history_accounts")));
		// Brought to front so the dropdown list draws over the fields beneath it.
		historyList.bringToFront();
		historyList.setOnItemClickListener(new AccountItemClickListener(this));
		historyAccounts = AccountHistory.loadAccountHistory(activity);

		moreAccountBar = (RelativeLayout) localView.findViewById(resolveId("more_account"));
		moreAccountBar.setOnClickListener(new MoreAccountClickListener(this));

		// The bar is hidden only for an empty history list; a null list leaves it visible.
		if (historyAccounts != null && historyAccounts.size() == 0)
			moreAccountBar.setVisibility(4);
		else
			moreAccountBar.setVisibility(0);

		localView.findViewById(resolveId("btn_login")).setOnClickListener(new LoginClickListener(this));
		LinearLayout localLinearLayout = (LinearLayout) localView.findViewById(resolveId("third_login_bar"));
		// loginType is a bit mask set by the init reply. Bit 1 adds a QQ icon and bit 2 a WeChat
		// icon, in that order, and either bit makes the bar visible.
		if ((ThirdLoginInfo.loginType & 1) != 0) {
			localLinearLayout.setVisibility(0);
			ImageView qqIcon = new ImageView(getContext());
			qqIcon.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
					"qq_image"));
			qqIcon.setPadding(5, 0, 5, 0);
			localLinearLayout.addView(qqIcon);
			qqIcon.setOnClickListener(new QQLoginClickListener(this));
		}
		if ((ThirdLoginInfo.loginType & 2) != 0) {
			localLinearLayout.setVisibility(0);
			ImageView wechatIcon = new ImageView(getContext());
			wechatIcon.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
					"wx_image"));
			wechatIcon.setPadding(5, 0, 5, 0);
			localLinearLayout.addView(wechatIcon);
			wechatIcon.setOnClickListener(new WeiXinLoginClickListener(this));
		}
		((LinearLayout) localView.findViewById(resolveId("register_bar")))
				.setOnClickListener(new RegisterBarClickListener(this));
		// Auto-login fills both fields from SdkUserInfo before the view is set.
		if (autoLoginMode) {
			accountInput.setText(SdkUserInfo.getUserName());
			passwordInput.setText(SdkUserInfo.getPassword());
		}
		setContentView(localView);
	}

	private int resolveId(String paramString) {
		return ResourceUtil.getId(getContext(), paramString);
	}

	/**
	 * The account is trimmed, but the password is sent exactly as typed. The password is also
	 * passed to the response callback.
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
	public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK && paramKeyEvent.getRepeatCount() == 0) {
			dismiss();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	void sendMessage(int what, String obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	/**
	 * Returns null for acceptable input, otherwise the message to show. A null or empty field is
	 * checked first, then a password under 6 characters, e.g. "abc12" gives the length message.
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
