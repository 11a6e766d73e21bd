/*
 * Shows a checkout screen for one order and hands the chosen payment off to the matching payment
 * flow. onCreate reads the user name, wallet balance and order amounts from shared SDK state and
 * renders them. It then adds one radio button for each method enabled in a bitmask and preselects
 * the first. The pay button sends the current selection to Alipay, web pay, the WeChat SDK or the
 * in-game currency flow. Each flow reports back through a wrapper listener that closes this screen
 * before passing the result to the listener cached from PayListenerHolder; closing with back or
 * the back button reports a cancel.
 */
package com.belsanex.ganga.pay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.AlipayManager;
import com.belsanex.ganga.blockgame.sdk.AlipayOrderCallback;
import com.belsanex.ganga.blockgame.sdk.CurrencyManager;
import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.Logger;
import com.belsanex.ganga.blockgame.sdk.PayListenerHolder;
import com.belsanex.ganga.blockgame.sdk.PayOrder;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.blockgame.sdk.SdkHelper;
import com.belsanex.ganga.blockgame.sdk.SdkUserInfo;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.blockgame.sdk.WeChatInstallChecker;
import com.belsanex.ganga.blockgame.sdk.WeChatMessenger;
import com.belsanex.ganga.blockgame.sdk.WeChatPrepayCallback;
import com.belsanex.ganga.blockgame.sdk.WebPayManager;
import com.belsanex.ganga.helper.YJResultData;
import com.belsanex.ganga.pay.PayType;
import com.belsanex.ganga.pay.YJPayListener;
import com.belsanex.ganga.pay.channel.WeChatPayConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class YijiePayActivity extends Activity {

	/**
	 * Cached from PayListenerHolder in onCreate; every success, failure or cancel from this screen
	 * ends up here.
	 */
	YJPayListener payListener;

	/**
	 * Holds one PayType constant for the current choice; 0 means nothing is chosen yet, which is
	 * how onCreate finds the first method to preselect.
	 */
	int selectPayType = 0;

	/**
	 * Each button stays null when its method is not enabled, so later code null-checks before
	 * comparing or redrawing.
	 */
	RadioButton rbtn_alipay_web = null;
	RadioButton rbtn_alipay_app = null;
	RadioButton rbtn_wx_web = null;
	RadioButton rbtn_wx_plugin = null;
	RadioButton rbtn_currency = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		View view = View.inflate(this,
				ResourceUtil.getLayoutId(this, "sf_pay_layout"), null);
		setContentView(view);
		// Read once here, so a listener set in the holder after this point is not seen by the
		// wrapper or by onBackPressed.
		payListener = PayListenerHolder.getInstance().payListener;

		View btn_close = view.findViewById(getResourceId("btn_back"));
		btn_close.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				if (PayListenerHolder.getInstance().payListener != null) {
					payListener.payFail(YJResultData.PAY_CANCEL, "pay cancel");
				}
				finish();
			}
		});

		TextView tv_account = (TextView) view.findViewById(getResourceId("account"));
		String accountName = ResourceUtil.getString(this, "sf_account_name");
		tv_account
				.setText(String.format(accountName, SdkUserInfo.getUserName()));

		TextView tv_wallet = (TextView) view.findViewById(getResourceId("wallet"));
		String vcoin = ResourceUtil.getString(this, "sf_wallet");
		// Balance and the order amounts below are integers in hundredths, so dividing by 100 as a
		// double turns, for example, 1250 into 12.50 for the format string.
		tv_wallet.setText(String.format(vcoin,
				(double) PayOrder.getWalletBalance() / 100));

		LinearLayout linearLayout = (LinearLayout) findViewById(getResourceId("pay_info_bar"));
		String payName = ResourceUtil.getString(this, "sf_pay_name");
		addPayInfoView(linearLayout,
				String.format(payName, PayOrder.getProductName()));

		String payPrice = ResourceUtil.getString(this, "sf_pay_price");
		addPayInfoView(linearLayout,
				String.format(payPrice, (double) PayOrder.getMoney() / 100));

		String payRemain = ResourceUtil.getString(this, "sf_pay_remain");
		String orderRemain = String.format(payRemain,
				(double) PayOrder.getActualPay() / 100);

		// A rate of 100 means no discount; any other rate adds a discount line with the rate
		// divided by 10, so 85 is shown as 8.5.
		if (PayOrder.getPayRate() != 100) {
			orderRemain += String.format(
					ResourceUtil.getString(this, "sf_pay_discount"),
					(double) PayOrder.getPayRate() / 10);
		}
		addPayInfoView(linearLayout, orderRemain);

		Button btn_pay = (Button) view.findViewById(getResourceId("pay_button"));

		// 支付按钮点击事件
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// These are captured as finals so the anonymous listener and the callbacks below
				// can use them after onClick returns.
				final WeChatInstallChecker checker = WeChatInstallChecker
						.getInstance();
				final YijiePayActivity activity = YijiePayActivity.this;

				// Wraps the outer listener so that every flow closes this screen before the game
				// sees the result.
				YJPayListener forwardingListener = new YJPayListener() {

					@Override
					public void paySuccess(String payCode) {
						YijiePayActivity.this.finish();
						payListener.paySuccess(payCode);
					}

					@Override
					public void payFail(int errorCode, String message) {
						YijiePayActivity.this.finish();
						payListener.payFail(errorCode, message);
					}
				};

				// Set before the branches, so the checker has this activity whichever method is
				// chosen.
				checker.activity = activity;

				if (selectPayType == PayType.ALIPAY_APP) {

					final AlipayManager alipayManager = AlipayManager
							.getInstance();
					// The manager reports its result through this wrapper, so the screen closes
					// when the app payment ends.
					alipayManager.payListener = forwardingListener;
					// The Alipay version info is the only request parameter; AlipayOrderCallback
					// takes the server reply and drives the payment with the manager.
					String json = AlipayManager
							.getAlipayVersion(activity);
					RequestBody params = new RequestBody();
					params.add(json);
					new RequestSender().sendWithData(activity,
							7, false, params,
							TypeCodes.TYPE_39, TypeCodes.TYPE_40,
							new AlipayOrderCallback(alipayManager,
									YijiePayActivity.this));
				} else if (selectPayType == PayType.ALIPAY_WEB) {
					WebPayManager.getInstance();
					WebPayManager.startPay(activity, PayType.ALIPAY_WEB, forwardingListener);
				} else if (selectPayType == PayType.WX_WEB) {
					// When WeChat is missing, only a long toast is shown and the screen stays open
					// for another choice.
					if (checker.isWeChatInstalled()) {
						WebPayManager.getInstance();
						WebPayManager.startPay(activity, PayType.WX_WEB, forwardingListener);

					} else {
						Toast.makeText(activity, "未安装微信无法使用微信支付！", Toast.LENGTH_LONG).show();
					}
				} else if (selectPayType == PayType.WX_PLUGIN) {
					WeChatMessenger messenger = WeChatMessenger.getInstance();
					messenger.activity = activity;
					// Builds a WeChat API handle for the configured app id to check installation
					// and version before any request is sent.
					IWXAPI api = WXAPIFactory.createWXAPI(activity,
							WeChatPayConfig.APPID);
					// True when the installed WeChat's supported API level reaches the SDK's
					// minimum for payment.
					boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
					if (!api.isWXAppInstalled()) {
						Toast.makeText(activity, "请先安装微信，再支付！", Toast.LENGTH_LONG)
								.show();
					} else if (isPaySupported) {

						// The parameter order matters to the receiving side: a type string, the
						// four WeChat credentials, the notify URL, then a fixed version string.
						RequestBody params = new RequestBody();
						params.add("APP");
						params.add(WeChatPayConfig.APPID);
						params.add(WeChatPayConfig.APP_SECRET);
						params.add(WeChatPayConfig.MCHID);
						params.add(WeChatPayConfig.APIKEY);
						params.add(WeChatPayConfig.NOTIFY_URL);
						params.add("5.1.4");

						// The prepay reply goes to WeChatPrepayCallback with the messenger and API
						// handle, which carry on the payment from there.
						new RequestSender().sendWithData(activity,
								7, false, params,
								TypeCodes.TYPE_37, TypeCodes.TYPE_38,
								new WeChatPrepayCallback(messenger, api,
										YijiePayActivity.this));
					} else {
						Toast.makeText(activity, "微信版本过低无法使用微信支付！",
								Toast.LENGTH_LONG).show();
					}
				} else if (selectPayType == PayType.CURRENCY_PAY) {
					// 货币支付
					CurrencyManager.getInstance().payCurrency(activity,
							forwardingListener);
				}
			}
		});

		RadioGroup rgp_pay_type = (RadioGroup) view.findViewById(getResourceId("pay_type"));

		// A bitmask of enabled methods; each PayType constant is tested as a bit, and the block
		// order below decides which method is preselected. For example, with only the WX_WEB and
		// CURRENCY_PAY bits set, WX_WEB is checked first.
		long payTypes = SdkHelper.getMiddleAppidValue();
		Logger.debug("YijiePayActivity:#paytype=" + payTypes);
		if ((payTypes & PayType.ALIPAY_WEB) != 0) {
			rbtn_alipay_web = addRadioButton(
					rgp_pay_type,
					ResourceUtil.getString(this, "sf_alipay"),
					ResourceUtil.getDrawableId(this, "sf_zfb_pay"));

			// setChecked runs before the change listener is attached below, so the selected marker
			// has to be drawn by hand here.
			if (selectPayType == 0) {
				selectPayType = PayType.ALIPAY_WEB;
				rbtn_alipay_web.setChecked(true);
				refreshRadioButton(rbtn_alipay_web);
			}
		}

		if ((payTypes & PayType.ALIPAY_APP) != 0) {

			rbtn_alipay_app = addRadioButton(
					rgp_pay_type,
					ResourceUtil.getString(this,
							"sf_alipay_app"),
					ResourceUtil.getDrawableId(this, "sf_zfb_pay"));

			if (selectPayType == 0) {
				selectPayType = PayType.ALIPAY_APP;
				rbtn_alipay_app.setChecked(true);
				refreshRadioButton(rbtn_alipay_app);
			}
		}

		if ((payTypes & PayType.WX_WEB) != 0) {
			rbtn_wx_web = addRadioButton(
					rgp_pay_type,
					ResourceUtil.getString(this,
							"sf_wx_web"),
					ResourceUtil.getDrawableId(this, "sf_wx_pay"));

			if (selectPayType == 0) {
				selectPayType = PayType.WX_WEB;
				rbtn_wx_web.setChecked(true);
				refreshRadioButton(rbtn_wx_web);
			}
		}

		// The SDK option is offered only when all four WeChat credentials are non-empty as well as
		// enabled in the mask.
		if ((payTypes & PayType.WX_PLUGIN) != 0 && !WeChatPayConfig.APPID.isEmpty()
				&& !WeChatPayConfig.APP_SECRET.isEmpty()
				&& !WeChatPayConfig.MCHID.isEmpty()
				&& !WeChatPayConfig.APIKEY.isEmpty()) {

			rbtn_wx_plugin = addRadioButton(
					rgp_pay_type,
					ResourceUtil.getString(this, "sf_wechatpay"),
					ResourceUtil.getDrawableId(this, "sf_wx_pay"));

			if (selectPayType == 0) {
				selectPayType = PayType.WX_PLUGIN;
				rbtn_wx_plugin.setChecked(true);
				refreshRadioButton(rbtn_wx_plugin);
			}
		}

		if ((payTypes & PayType.CURRENCY_PAY) != 0) {

			rbtn_currency = addRadioButton(
					rgp_pay_type,
					ResourceUtil.getString(this, "sf_currency_pay"),
					ResourceUtil.getDrawableId(this, "sf_vc_pay"));

			if (selectPayType == 0) {
				selectPayType = PayType.CURRENCY_PAY;
				rbtn_currency.setChecked(true);
				refreshRadioButton(rbtn_currency);
			}
		}

		rgp_pay_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int i) {
						if (rbtn_alipay_web!=null&&i == rbtn_alipay_web.getId()) {
							selectPayType = PayType.ALIPAY_WEB;
							
							refreshRadioButton(rbtn_alipay_web);
						} else if (rbtn_alipay_app!=null&&i == rbtn_alipay_app.getId()) {
							selectPayType = PayType.ALIPAY_APP;

							refreshRadioButton(rbtn_alipay_app);
						} else if (rbtn_wx_web!=null&&i == rbtn_wx_web.getId()) {
							selectPayType = PayType.WX_WEB;
							refreshRadioButton(rbtn_wx_web);
						} else if (rbtn_wx_plugin!=null&&i == rbtn_wx_plugin.getId()) {
							selectPayType = PayType.WX_PLUGIN;
							refreshRadioButton(rbtn_wx_plugin);
						} else if (rbtn_currency!=null&&i == rbtn_currency.getId()) {
							selectPayType = PayType.CURRENCY_PAY;
							refreshRadioButton(rbtn_currency);
						}
					}
				});
	}

	/**
	 * Draws the selected marker as the right-side drawable on the given button and resets every
	 * other existing button to its left icon only, so exactly one marker shows at a time.
	 */
	final void refreshRadioButton(RadioButton button) {

		// alipay web
		if (button == rbtn_alipay_web) {
			rbtn_alipay_web.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawableId(this, "sf_zfb_pay"), 0,
					ResourceUtil.getDrawableId(this, "sf_pay_type_selected"), 0);
		} else {
			if(rbtn_alipay_web!=null)
				rbtn_alipay_web.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawableId(this, "sf_zfb_pay"), 0, 0, 0);
		}

		// aliplay app
		if (button == rbtn_alipay_app) {
			rbtn_alipay_app.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawableId(this, "sf_zfb_pay"), 0,
					ResourceUtil.getDrawableId(this, "sf_pay_type_selected"), 0);
		} else {
			if(rbtn_alipay_app!=null)
				rbtn_alipay_app.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawableId(this, "sf_zfb_pay"), 0, 0, 0);
		}

		// wx web
		if (button == rbtn_wx_web) {
			rbtn_wx_web.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawableId(this, "sf_wx_pay"), 0,
					ResourceUtil.getDrawableId(this, "sf_pay_type_selected"), 0);
		} else {
			if(rbtn_wx_web!=null)
				rbtn_wx_web.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawableId(this, "sf_wx_pay"), 0, 0, 0);
		}

		// wx app
		if (button == rbtn_wx_plugin) {

			rbtn_wx_plugin.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawableId(this, "sf_wx_pay"), 0,
					ResourceUtil.getDrawableId(this, "sf_pay_type_selected"), 0);
		} else {
			if(rbtn_wx_plugin!=null)
				rbtn_wx_plugin.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawableId(this, "sf_wx_pay"), 0, 0, 0);
		}

		// currency
		if (button == rbtn_currency) {
			rbtn_currency.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawableId(this, "sf_vc_pay"), 0,
					ResourceUtil.getDrawableId(this, "sf_pay_type_selected"), 0);
		} else {
			if(rbtn_currency!=null)
				rbtn_currency.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawableId(this, "sf_vc_pay"), 0, 0, 0);
		}
	}

	/**
	 * Looks a view id up by resource name, so the layout can be packaged without generated R
	 * constants.
	 */
	protected int getResourceId(String strResName) {
		return ResourceUtil.findResourceId(this, strResName);
	}

	@Override
	public void onBackPressed() {
		// Reports a cancel with the same code and text as the close button before the activity is
		// closed.
		if (payListener != null) {
			payListener.payFail(YJResultData.PAY_CANCEL, "pay cancel");
		}
		super.onBackPressed();
		finish();
	}

	/**
	 * Appends one line of black 16sp text with small vertical padding to the order-info bar, in
	 * call order.
	 */
	private TextView addPayInfoView(LinearLayout root, String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(Color.BLACK);
		view.setTextSize(16);
		view.setPadding(0, 5, 0, 5);
		root.addView(view);
		return view;
	}

	/**
	 * Builds a full-width option row for the pay-type group and appends it; the returned button is
	 * what the selection logic compares against.
	 */
	private RadioButton addRadioButton(RadioGroup root, String text,
			int iconImage) {
		RadioButton view = new RadioButton(this);

		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 8, 10, 8);
		view.setLayoutParams(params);
		view.setText(text);
		view.setTextSize(16);
		view.setTextColor(ResourceUtil.getColorId(this, "sf_black_color"));
		view.setPadding(5, 0, 5, 0);
		// A transparent button drawable hides the standard radio circle, so the left icon and the
		// right-side marker from refreshRadioButton are the only visual cues of selection.
		view.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		view.setCompoundDrawablesWithIntrinsicBounds(iconImage, 0, 0, 0);
		view.setCompoundDrawablePadding(5);
		view.setVisibility(View.VISIBLE);

		root.addView(view);
		return view;
	}
}
