/*
 * Shows the account's name and platform-currency balance, and opens the binding, password, gift
 * and pay record screens. onCreate wires each bar and then requests the balance, whose reply fills
 * the wallet text. Every exit shown here calls clearPayRecord: the title bar, back, confirming a
 * switch of account, and a successful password change. Because of this, the static pay record
 * state in PayRecordActivity does not carry over to the next visit or account.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.LoginInfoStore;
import com.belsanex.ganga.blockgame.sdk.Logger;
import com.belsanex.ganga.blockgame.sdk.MessageDialog;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.blockgame.sdk.ResponseCallback;
import com.belsanex.ganga.blockgame.sdk.ResponseData;
import com.belsanex.ganga.blockgame.sdk.SdkHelper;
import com.belsanex.ganga.blockgame.sdk.SdkUserInfo;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.blockgame.sdk.UserCenterManager;

public class UserCenterActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = View.inflate(this, ResourceUtil.getLayoutRes(this,"belsanex_usercenter"), null);
		setContentView(rootView);
		TextView username = (TextView) ResourceUtil.findView(this, rootView, "username");
		// Status 0 or 3 shows the user name and any other status shows the extend field. Status 1 or 2
		// also hides the binding and password bars below.
		if(SdkUserInfo.getStatus() == 0 || SdkUserInfo.getStatus() == 3){
			username.setText(SdkUserInfo.getUserName());
		}else{
			username.setText(SdkUserInfo.getExtend());
		}
		// Kept in a field because the callback of the balance request writes into it later.
		wallet = (TextView) ResourceUtil.findView(this, rootView, "wallet");
		
		View back = ResourceUtil.findView(this, rootView, "title_bar");
		back.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				clearPayRecord();
				finish();
			}
			
		});

		RelativeLayout accountBindingBar = (RelativeLayout) ResourceUtil.findView(this, rootView, "account_binding_bar");
		accountBindingBar.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserCenterActivity.this, AccountBindingActivity.class); 
				startActivity(intent);
			}
			
		});
		
		RelativeLayout modifyPasswdBar = (RelativeLayout) ResourceUtil.findView(this, rootView, "modify_passwd_bar");
		modifyPasswdBar.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserCenterActivity.this, ChangePasswordActivity.class); 
				// This and the other startActivityForResult calls all use request code 0 and all
				// return to onActivityResult, which acts only on the password-change result code.
				startActivityForResult(intent, 0);
			}

			
		});
		//状态为1或2时使这两项不可见
		if(SdkUserInfo.getStatus() == 1 || SdkUserInfo.getStatus() == 2){
			modifyPasswdBar.setVisibility(View.INVISIBLE);
			accountBindingBar.setVisibility(View.INVISIBLE);
		}
		View giftBar = ResourceUtil.findView(this, rootView, "gift_bar");
		giftBar.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserCenterActivity.this, GiftListActivity.class); 
				startActivityForResult(intent, 0);
			}
			
		});
		View payRecordBar = ResourceUtil.findView(this, rootView, "pay_record_bar");
		payRecordBar.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserCenterActivity.this, PayRecordActivity.class); 
				startActivityForResult(intent, 0);
			}
			
		});
		Button switchUser = (Button) ResourceUtil.findView(this, rootView, "btn_switch_user");
		switchUser.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				switchAccount();
			}
			
		});
		// Runs last, so the wallet view is already assigned before the reply can arrive.
		getCurrencyInfo();
	}
	public void getCurrencyInfo(){
		// 获取平台币信息
		RequestBody params = new RequestBody();
		// The request carries a single empty string parameter.
		params.addStringParam("");
		RequestSender sender = new RequestSender();
		ResponseCallback callback = new ResponseCallback() {

			@Override
			public void response(boolean result, ResponseData data,
					String notes) {
				Logger.debug("getCurrencyInfo #result=" + result	+ " #notes=" + notes);
				String msg = "获取平台币信息失败";
				
				// Only result true with state 0 shows a balance. Every other case falls through to
				// the zero-balance text and a toast.
				if (result) {
					int state = data.data.getState();
					msg = data.data.getMsg();
					String currencyName = data.data.getMsg();
					long balance = data.data.getBalance();
					int payRate =  data.data.getPayRate();
					long wallet =  data.data.getBalance();
					Logger.debug("getCurrencyInfo #state=" + state 
							+ " #currencyName=" + currencyName + " #balance=" + balance
							+ " #payRate=" + payRate 
							+ " #wallet=" + wallet
							+ " #msg=" + msg);
					if (state == 0) {
						String cur = ResourceUtil.getString(UserCenterActivity.this,"sf_wallet");
						// The balance is divided by 100.0 before formatting, so 2550 shows as 25.5
						// through the sf_wallet format.
						String walletTxt = String.format(cur,(wallet / 100.0));
						
						
						UserCenterActivity.this.wallet.setText(walletTxt);
						
						return;
					} 
				} 
				// The toast text is the network message when notes is "networkerror", and msg
				// otherwise. msg is the server's message when the call succeeded with a nonzero
				// state, and the default failure text when result was false.
				if (notes != null	&& notes.equals("networkerror")) {
					UserCenterActivity.this.wallet.setText("钱包余额：0元");
					Toast.makeText(getApplicationContext(),"网络错误",Toast.LENGTH_LONG).show();
				} else {
					UserCenterActivity.this.wallet.setText("钱包余额：0元");
					Toast.makeText(getApplicationContext(), msg,
							Toast.LENGTH_LONG).show();
				}
			}
		};
		
		sender.sendWithData(this, 2, false, params,TypeCodes.TYPE_53, TypeCodes.TYPE_54, callback);
	}
	
	final void switchAccount(){
		// ResourceUtil serves here as a holder for the dialog settings. Its title and cancelable
		// fields are not set in this method, so the dialog takes whatever values they already
		// hold.
		ResourceUtil builder = new ResourceUtil(this);
		//弹出切换账号弹出框
		String strAlert = ResourceUtil.getString(this,"sf_logout_alert");
		builder.message = strAlert;
		builder.okText = MessageDialog.getActivity().getText(android.R.string.ok);
		builder.okListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming logs out, drops this account's pay records and closes the
				// user center; cancelling only dismisses.
				UserCenterManager.getInstance().logout(UserCenterActivity.this);
				clearPayRecord();
				UserCenterActivity.this.finish();
			}
		};
		builder.cancelText = MessageDialog.getActivity().getText(android.R.string.cancel);
		builder.cancelListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		// 用构建参数生成对话框
		MessageDialog dialog = new MessageDialog(MessageDialog.getActivity());
		dialog.setCanceledOnTouchOutside(builder.cancelable);
		dialog.setCancelable(builder.cancelable);
		MessageDialog.setTitle(dialog, builder.title);
		MessageDialog.setContent(dialog, builder.message);
		MessageDialog.setOkText(dialog, builder.okText);
		MessageDialog.setOkListener(dialog, builder.okListener);
		MessageDialog.setCancelText(dialog, builder.cancelText);
		MessageDialog.setCancelListener(dialog, builder.cancelListener);
		dialog.show();
		
	}
	TextView wallet;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any request code is accepted, and only CHANGE_PWD_SUCCESS acts. The screen closes, pay
		// records are cleared, SdkHelper is marked not ready, login info is saved and the login
		// listener receives logoutSuccess.
		if(resultCode == ChangePasswordActivity.CHANGE_PWD_SUCCESS)
		{
			finish();
			clearPayRecord();
			SdkHelper.setReady(false);
            LoginInfoStore.saveLoginInfo(this, true); 
			UserCenterManager.getInstance().getLoginListener().logoutSuccess();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing runs after super.onBackPressed, because finishing the activity does not stop
		// this method from completing.
		clearPayRecord();
		finish();
	}
	
	public void clearPayRecord(){
		// Resets the offset, the scroll flag and the rows together. The list is cleared in place,
		// so it stays the same object PayRecordActivity builds its adapter on.
		PayRecordActivity.index = 0;
		PayRecordActivity.loadFlag=false;
		if(PayRecordActivity.payData !=null)
		PayRecordActivity.payData.clear();
	}
}
