/*
 * Bridges a game's account, payment and role-reporting calls to an SDK reached through
 * YJSDKHelper, with Util handling the server-side steps. onCreate stores the context and logout
 * listener in static fields, and the shared loginListener reads them later. Login runs as SDK
 * login, then loginListener.loginSuccess, then Util.checkLogin, then the stored callback. Pay
 * first asks Util.getPayInfo for an order and starts the SDK payment only when that JSON reply has
 * result 1. Role events go to Util.repUserInfo through submitData, and every role event except
 * selectServer also submits a YJRoleInfo to the SDK. Each Context handed to an SDK call is cast to
 * Activity, so any other kind of Context throws ClassCastException.
 */
package com.app.yjy.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.app.miyu.game.LogUtil;
import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;
import com.miyu.game.lib.util.SplashDialog;
import com.miyu.game.lib.util.Util;
import com.belsanex.ganga.helper.YJPayInfo;
import com.belsanex.ganga.helper.YJSDKHelper;
import com.belsanex.ganga.pay.YJPayListener;
import com.belsanex.ganga.usercenter.YJLoginListener;
import com.belsanex.ganga.usercenter.YJRoleInfo;
import com.belsanex.ganga.usercenter.YJSubmitRoleListener;
import com.belsanex.ganga.usercenter.YJUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MiYuGame {

	public static final int SELECTSERVER = 1;
	public static final int CREATEROLE = 2;
	public static final int ENTERGAME = 3;
	public static final int LEVELCHANGE = 4;
	public static final int EXITGAME = 5;

	/**
	 * Static state is shared by every caller. onCreate replaces mContext and logoutListener, and
	 * login replaces loginCallback, so only the latest values are used by loginListener.
	 */
	static Context mContext;
	static MiYuGameCallback loginCallback;
	static MiYuGameLogoutListener logoutListener;

	public static void splash(Context context, boolean landscape) {

		// The dialog is dismissed three seconds later on a background thread. If the sleep is
		// interrupted, dismiss is skipped and the dialog stays shown.
		final SplashDialog dia = new SplashDialog(context, landscape);
		dia.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(3 * 1000);
					dia.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public static void init(Context context) {

	}

	/**
	 * Util.init runs before the fields are set. This must be called before login or logout events
	 * arrive, because loginListener reads mContext and logoutListener.
	 */
	public static void onCreate(Context context, MiYuGameLogoutListener l) {
		Util.init(context);
		mContext = context;
		logoutListener = l;
		YJSDKHelper.init((Activity) mContext);
	}

	public static void onStart(Context context) {

	}

	public static void onRestart(Context context) {

	}

	public static void onResume(Context context) {
		YJSDKHelper.onResume((Activity) context);
	}

	public static void onPause(Context context) {
		YJSDKHelper.onPause((Activity) context);
	}

	public static void onStop(Context context) {

	}

	public static void onDestroy(Context context) {
		YJSDKHelper.onDestroy((Activity) context);
	}

	public static void onNewIntent(Intent newIntent, Context context) {

	}

	public static void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {

	}

	public static void onBackPressed(Context context) {

	}

	/**
	 * The callback is stored before the SDK login starts, so loginListener reports to it. A second
	 * call replaces the first callback, and only the newer one hears the result.
	 */
	public static void login(Context ac, MiYuGameCallback l) {

		loginCallback = l;
		YJSDKHelper.login((Activity) ac, loginListener);

	}

	/**
	 * Most arguments go only to Util.getPayInfo. Only productName and amount, plus the orderid and
	 * callback strings from the server reply, reach the SDK payment.
	 */
	public static void pay(final Context context, final String uid,
			final String productid, final int amount,
			final String productDisc, final String paytype,
			final String productName, final String gameOrderInfo,
			final String description, final int nstate,
			final String serviceName, final String serviceId,
			final String gamename, final String level,
			final String serverName, final String account,
			final String score, final String companyName,
			final MiYuGameCallback payL) {

		Util.getPayInfo(context, uid, productid, amount, productDisc, paytype,
				productName, gameOrderInfo, description, nstate, serviceName,
				serviceId, gamename, level, serverName, account, score,
				new MiYuGameCallback() {

					@Override
					public void onMiYuGameSucess(String response) {
						Log.e("getpayinfo", response);
						try {
							JSONObject obj = new JSONObject(response);
							// optInt returns 0 when "result" is missing or not numeric. So a reply
							// like {"orderid":"x"} takes the failure branch, and only
							// {"result":1,...} starts the SDK payment.
							int result = obj.optInt("result");
							if (1 == result) {
								String callBackInfo = obj.optString("callback");
								String orderid = obj.optString("orderid");
								YJPayInfo pay = new YJPayInfo();

								pay.setProductName(productName);
								pay.setMoney(amount);
								pay.setOrderId(orderid);
								pay.setCallBackInfo(callBackInfo);

								YJSDKHelper.pay((Activity) context, pay,
										new YJPayListener() {

											@Override
											public void paySuccess(
													String purchaseOrder) {

												Log.e("blockgame", "pay--success");
												// The purchaseOrder string reported by the SDK is
												// passed on, not the orderid from the server reply.
												payL.onMiYuGameSucess(purchaseOrder);
											}

											@Override
											public void payFail(
													int paymentId,
													String errMsg) {

												Log.e("blockgame", "pay--fail");
												payL.onMiYuGameFailure();
											}
										});

							} else {
								payL.onMiYuGameFailure();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							payL.onMiYuGameFailure();
						}

					}

					@Override
					public void onMiYuGameFailure() {
						payL.onMiYuGameFailure();

					}

					@Override
					public void onMiYuGameCancel() {
						payL.onMiYuGameCancel();

					}
				});
	}

	/**
	 * This shared listener reads mContext and loginCallback. onCreate() and login() must both have run
	 * before the SDK calls back, or these fields are still null.
	 */
	static YJLoginListener loginListener = new YJLoginListener() {

		@Override
		public void loginSuccess(YJUserInfo userinfo) {
			// The numeric user_id is turned into a String with String.valueOf for checkLogin.
			long userId = userinfo.user_id;
			String userName = userinfo.user_name;
			String sessionId = userinfo.session_id;
			Log.e("blockgame", "登陆成功 : #userId=" + userId + " #userName="
					+ userName);

			// The float view is shown as soon as the SDK reports success, before the server check,
			// and it stays shown even if checkLogin later fails.
			YJSDKHelper.showFloatView((Activity) mContext);

			// The SDK session is verified through Util before the game's callback is told
			// anything. The game receives the server response text, not the SDK user object.
			Util.checkLogin(mContext, String.valueOf(userId), sessionId, userName, "", new MiYuGameCallback(){
				
				@Override
				public void onMiYuGameSucess(String response) {

					Log.e("miyusdk",response);
					loginCallback.onMiYuGameSucess(response);
					
				}

				@Override
				public void onMiYuGameFailure() {

					Log.e("miyusdk","fail");
					loginCallback.onMiYuGameFailure();
					
				}

				@Override
				public void onMiYuGameCancel() {
					loginCallback.onMiYuGameCancel();
					
				}
				
				
			});
		}

		@Override
		public void loginFail(String errMsg) {
			Log.e("blockgame", errMsg);
			// Only the failure is passed on; the error message is logged and not given to the
			// game.
			loginCallback.onMiYuGameFailure();
		}

		@Override
		public void logoutSuccess() {
			YJSDKHelper.hideFloatView((Activity) mContext);
			logoutListener.onLogoutSuccess();

			// After a logout the SDK login is started again at once with this same listener. A
			// later success is reported to whichever callback the last login() call stored in
			// loginCallback.
			YJSDKHelper.login((Activity) mContext, loginListener);
		}
	};

	/**
	 * Switching accounts is just a new login that replaces the stored callback. The SDK logout
	 * path in loginListener also starts a login of its own.
	 */
	public static void changeAccount(Context context, MiYuGameCallback l) {
		login(context, l);
	}

	/**
	 * Shows a confirmation dialog. Only the positive button exits the SDK, closes the dialog and
	 * then calls l.exitGame; the negative button only closes the dialog.
	 */
	public static void exitGame(final Context context, final MiYuGameExitCallback l) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("你确定要离开吗？");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						YJSDKHelper.exit((Activity) context);
						dialog.dismiss();
						l.exitGame();

					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Role fields are filled with the literal text "NULL" and both times are 0, because no role
	 * exists yet. No role info is submitted to the SDK here.
	 */
	public static void selectServer(final Context context,
			final String uid, final String serviceid,
			final String servicename, String username, String ext,
			int actionNumber) {

		LogUtil.showLog("母包 selectServer");

		submitData(context, uid, serviceid, servicename, "NULL", "NULL",
				"NULL", "NULL", "NULL", "NULL", "NULL", "NULL", ext,
				actionNumber, 0, 0);

	}

	public static void createRole(final Context context, final String uid,
			final String serviceid, final String servicename,
			final String roleID, final String rolename, final String level,
			final String partyName, final String gameName, final String roleType,
			final String vip, final String gamemoney,
			final String ext, final int actionNumber,
			final long roleCTime, final long rolechangeTime) {

		// Reports the role to the server first, then submits it to the SDK.
		LogUtil.showLog("母包 createRole");

		submitData(context, uid, serviceid, servicename, roleID, rolename,
				level, partyName, gameName, roleType, vip, gamemoney, ext,
				actionNumber, roleCTime, rolechangeTime);
		
		YJRoleInfo role = new YJRoleInfo();
		role.setRoleId(roleID); 	// 角色ID
		role.setRoleName(rolename); 	// 角色名称
		// A null level is sent as "1"; an empty string is passed unchanged.
		role.setRoleLevel(level==null?"1":level);  // 角色等级
		role.setServerId(serviceid); 	// 所在服务器
		role.setServerName(servicename);	// 所在服务器
		
		// The submit result is ignored in both cases, and the server report has already been sent
		// either way.
		YJSDKHelper.submitRoleInfo((Activity)context, role,
				new YJSubmitRoleListener() {

						@Override
						public void submitSuccess() {
							
						}

						@Override
						public void submitFail(String errMsg) {
							
						}
				});
	}

	public static void enterGame(final Context context, final String uid,
			final String serviceid, final String servicename,
			final String roleID, final String rolename, final String level,
			final String partyName, final String gameName, final String roleType,
			final String vip, final String gamemoney,
			final String ext, final int actionNumber,
			final long roleCTime, final long rolechangeTime) {

		// Same two-step report as createRole, only the log tag differs.
		LogUtil.showLog("母包 enterGame");

		submitData(context, uid, serviceid, servicename, roleID, rolename,
				level, partyName, gameName, roleType, vip, gamemoney, ext,
				actionNumber, roleCTime, rolechangeTime);
		
		YJRoleInfo role = new YJRoleInfo();
		role.setRoleId(roleID); 	// 角色ID
		role.setRoleName(rolename); 	// 角色名称
		role.setRoleLevel(level==null?"1":level);  // 角色等级
		role.setServerId(serviceid); 	// 所在服务器
		role.setServerName(servicename);	// 所在服务器
		
		YJSDKHelper.submitRoleInfo((Activity)context, role,
				new YJSubmitRoleListener() {

						@Override
						public void submitSuccess() {
							
						}

						@Override
						public void submitFail(String errMsg) {
							
						}
				});
	}

	public static void levelChange(final Context context, final String uid,
			final String serviceid, final String servicename,
			final String roleID, final String rolename, final String level,
			final String partyName, final String gameName, final String roleType,
			final String vip, final String gamemoney,
			final String ext, final int actionNumber,
			final long roleCTime, final long rolechangeTime) {

		// Same two-step report as createRole, so a level change resubmits the whole role with the
		// new level.
		LogUtil.showLog("母包 levelChange");

		submitData(context, uid, serviceid, servicename, roleID, rolename,
				level, partyName, gameName, roleType, vip, gamemoney, ext,
				actionNumber, roleCTime, rolechangeTime);
		
		YJRoleInfo role = new YJRoleInfo();
		role.setRoleId(roleID); 	// 角色ID
		role.setRoleName(rolename); 	// 角色名称
		role.setRoleLevel(level==null?"1":level);  // 角色等级
		role.setServerId(serviceid); 	// 所在服务器
		role.setServerName(servicename);	// 所在服务器
		
		YJSDKHelper.submitRoleInfo((Activity)context, role,
				new YJSubmitRoleListener() {

						@Override
						public void submitSuccess() {
							
						}

						@Override
						public void submitFail(String errMsg) {
							
						}
				});
	}

	/**
	 * This overload reports role data only. Unlike exitGame(Context, MiYuGameExitCallback), it
	 * shows no dialog and does not call YJSDKHelper.exit.
	 */
	public static void exitGame(Context context, final String uid,
			final String serviceid, final String servicename,
			final String roleID, final String rolename, final String level,
			final String partyName, final String gameName, final String roleType,
			final String vip, final String gamemoney,
			final String ext, final int actionNumber,
			final long roleCTime, final long rolechangeTime) {

		LogUtil.showLog("母包 exitGame");

		submitData(context, uid, serviceid, servicename, roleID, rolename,
				level, partyName, gameName, roleType, vip, gamemoney, ext,
				actionNumber, roleCTime, rolechangeTime);
		
		YJRoleInfo role = new YJRoleInfo();
		role.setRoleId(roleID); 	// 角色ID
		role.setRoleName(rolename); 	// 角色名称
		role.setRoleLevel(level==null?"1":level);  // 角色等级
		role.setServerId(serviceid); 	// 所在服务器
		role.setServerName(servicename);	// 所在服务器
		
		YJSDKHelper.submitRoleInfo((Activity)context, role,
				new YJSubmitRoleListener() {

						@Override
						public void submitSuccess() {
							
						}

						@Override
						public void submitFail(String errMsg) {
							
						}
				});
	}

	/**
	 * Forwards the values in Util.repUserInfo's own argument order: vip and ext come after
	 * partyName, the two times follow, and actionNumber is last.
	 */
	private static void submitData(final Context context, final String uid,
			final String serviceid, final String servicename,
			final String roleID, final String rolename, final String level,
			final String partyName, final String gameName, final String roleType,
			final String vip, final String gamemoney,
			final String ext, final int actionNumber,
			final long roleCTime, final long rolechangeTime) {

		Util.repUserInfo(context, uid,serviceid, servicename, roleID, rolename, level, partyName,
				vip, ext, roleCTime, rolechangeTime, actionNumber);

	}
}
