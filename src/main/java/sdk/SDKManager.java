/*
 * Connects the cocos2d-x Lua game to the MiYuGame SDK for login with server-side verification,
 * payment, role reporting, exit and activity lifecycle events. SDK UI calls are posted to the UI
 * thread. Results for Lua go through Cocos2dxLuaJavaBridge on the GL thread. Static fields hold
 * the shared state: the pending Lua login and pay callback ids, the SDK user id and session id,
 * the last role JSON, and the verification dialog. Login runs in order: startLogin stores the Lua
 * callback, SDK login yields uid and sessionid, requestVerify posts them to the server, and
 * loginFinishCallback or loginFailure answers Lua. Role reports and payments pass Muid, so they
 * rely on an earlier login.
 */
package sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.app.yjy.game.MiYuGame;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;

import java.net.URLEncoder;

import org.apache.http.Header;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import tools.GameTools;

public class SDKManager {
	/**
	 * The JVM system property game.loginVerifyApi overrides the verification endpoint; without it
	 * the built-in default URL is used.
	 */
	private final static String loginVerifyApi = System.getProperty("game.loginVerifyApi", "https://auth.game.example/miyua/loginauth");
	private final static String payCallbackApi="";
	private final static String defaultChannelId="";
	/**
	 * Lua function id waiting for the current payment result; startGamePay releases the old id
	 * before storing a new one.
	 */
	static int  curPayCallbackFunId;
	/**
	 * Lua function id waiting for the login result. startLogin sets it, and loginFailure or
	 * loginFinishCallback calls and releases it.
	 */
	private static  int curLoginFuncId;
	/**
	 * Role JSON last passed to setLoginServer. It stays null until then, and in that case the exit
	 * flow skips the role report.
	 */
	static JSONObject userInfo = null;
	private static ProgressDialog progressDialog;
	/**
	 * SDK user id from a successful SDK login; it is sent for verification and passed to every
	 * role and pay call.
	 */
	static String Muid;
	static String  Msessionid;
	/**
	 * Casts the cocos2dx context, so it requires the current context to be a Cocos2dxActivity.
	 */
	public static Cocos2dxActivity rootActivity() {
		return (Cocos2dxActivity) Cocos2dxActivity.getContext();
	}

	/**
	 * Registers a logout listener: when the SDK logs the user out, the global Lua function
	 * SDKManagerSdklogout is called on the GL thread with an empty string.
	 */
	public static void initSDK() {
		MiYuGame.onCreate(rootActivity(), new MiYuGameLogoutListener() {
			
			@Override
			public void onLogoutSuccess() {
				SDKManager.rootActivity().runOnGLThread(
						new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
										"SDKManagerSdklogout","");
							}
						});
			}
		});
	}
	public static void splash(){
		rootActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MiYuGame.splash(rootActivity(),false);
			}});
	}
	
	/**
	 * Shows a dialog the user can't cancel, then posts uid and sessionid with a 30-second timeout.
	 * Only an HTTP success whose JSON has result == 1 dismisses the dialog and hands Lua
	 * {"id":Muid}. A network failure, an unparsable body or any other result goes to showTryDialog
	 * instead, so the Lua login callback stays pending.
	 */
	static void requestVerify() {

		progressDialog = new ProgressDialog(Cocos2dxActivity.getContext());
		progressDialog.setMessage("验证中···");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30 * 1000);
		RequestParams params = new RequestParams();
		params.put("uid", Muid);
		params.put("sessionid", Msessionid);
		client.post(loginVerifyApi, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						showTryDialog("账号登录验证失败，请检查网络连接或者稍后重试!!!");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String respString = new String(responseBody);
						try {
							JSONObject respJsonObj = new JSONObject(
									respString);

							JSONObject sdkInfo = new JSONObject();
							try {
								sdkInfo.put("id", Muid);
							} catch (JSONException e) {
								loginFailure();
							}
							// optInt gives 0 when "result" is missing or not a number, so such a
							// response counts as a failed verification.
							if (respJsonObj.optInt("result") == 1) {
								progressDialog.dismiss();
								loginFinishCallback(sdkInfo.toString());
							} else {
								showTryDialog("账号登录验证失败，请检查网络连接或者稍后重试!!!");
							}

						} catch (JSONException e) {
							showTryDialog("账号登录验证失败，请检查网络连接或者稍后重试!!!");
						}

					}
				});
	}

	/**
	 * Drops the verification dialog and shows an error dialog whose only button is Retry; Retry
	 * runs requestVerify again, and that call creates a fresh progress dialog.
	 */
	private static void showTryDialog(String msg) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.hide();
			progressDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Cocos2dxActivity.getContext());
		builder.setTitle("错误");
		builder.setMessage(msg);
		builder.setPositiveButton("重试",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						if (progressDialog != null) {
							progressDialog.cancel();
							progressDialog.hide();
							progressDialog = null;
						}
						requestVerify();
					}
				});
		builder.show();
	}
	public static void startLogin(final int funcId) {
		// The id is stored before the asynchronous SDK login starts, so the later callbacks answer
		// this call; a second startLogin before the first finishes overwrites it.
		curLoginFuncId = funcId;
		rootActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				MiYuGame.login(rootActivity(), new MiYuGameCallback() {
					
					@Override
					public void onMiYuGameSucess(String info) {
						try {
							JSONObject obj = new JSONObject(info);
							int  result = obj.optInt("result");
							// Only result == 1 goes on to verification; userid and sessionid are
							// saved to the statics that requestVerify reads.
							if(1 == result){
								Muid = obj.optString("userid");
								Msessionid= obj.optString("sessionid");
								System.out.println("muid:"+Muid);
								requestVerify();
							} else {
								loginFailure();
							}
						} catch (JSONException e) {
							loginFailure();
						}
						
					}
					
					@Override
					public void onMiYuGameFailure() {
						loginFailure();
						
					}
					
					@Override
					public void onMiYuGameCancel() {
						loginFailure();
					}
				});
			}
		});
	}

	public static int hasExitPage() {
		// Returning 1 tells the Lua side that the SDK shows its own exit page.
		return 1;
	}

	/**
	 * Opens the SDK exit dialog. On confirmation it reports the exit with the cached role data
	 * when there is any, and then, on the GL thread, calls the Lua exitId with "1" and releases
	 * that function.
	 */
	public static void showSdkExitUI(final int exitId) {
		rootActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				MiYuGame.exitGame(rootActivity(), new MiYuGameExitCallback() {
					public void exitGame() {

						if (userInfo != null) {
							String serviceid = userInfo.optString("serid");
							String serviceName = userInfo.optString("sername");
							String roleId = userInfo.optString("roleId");
							String roleName = userInfo.optString("roleName");
							String level = userInfo.optString("v_level");
							String partyName = "";
							String gameName = "圣斗士2";
							String roleType = "";
							String vip = "";
							String gamemoney = "";
							String ext = "";
							int action = MiYuGame.EXITGAME;
							long roleCTime = 0;
							long rolechangeTime = 0;
							MiYuGame.exitGame(rootActivity(), Muid,
									serviceid, serviceName, roleId, roleName,
									level, partyName, gameName, roleType, vip,
									gamemoney, ext, action, roleCTime,
									rolechangeTime);

						}
						rootActivity().runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
										exitId, "1");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(exitId);
							}
						});
						finish();
					}
				});
			}
		});
	}

	/**
	 * The logout result reaches Lua through the same global SDKManagerSdklogout function that the
	 * SDK-initiated logout uses, posted first to the UI thread and then to the GL thread.
	 */
	public static void startLogout(final int funcId) {
		rootActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logoutFinishCallback("");
			}
		});
	}

	/**
	 * Caches the role JSON in userInfo for the exit report and reports createRole when newUser is
	 * 1, otherwise enterGame. For example, {"newUser":1} leads to createRole, while a missing
	 * newUser reads as 0 and leads to enterGame. Malformed JSON is only logged, and userInfo keeps
	 * its earlier value.
	 */
	public static void setLoginServer(String userinfoJson) {
		Log.v("setLoginServer", userinfoJson);
		try {
			JSONObject jsonO = new JSONObject(userinfoJson);
			userInfo = jsonO;
			int newUser = jsonO.optInt("newUser");
			String serviceid = jsonO.optString("serid");
			String serviceName = jsonO.optString("sername");
			String roleId = jsonO.optString("roleId");
			String roleName = jsonO.optString("roleName");
			String level = jsonO.optString("v_level");
			String partyName = "";
			String gameName = "圣斗士2";
			String roleType = "";
			String vip = "";
			String gamemoney = "";
			String ext = "";
			long roleCTime = 0;
			long rolechangeTime = 0;

			if (newUser == 1) {
				int action = MiYuGame.CREATEROLE;

				MiYuGame.createRole(rootActivity(), Muid, serviceid,
						serviceName, roleId, roleName, level, partyName,
						gameName, roleType, vip, gamemoney, ext, action,
						roleCTime, rolechangeTime);

			} else {
				int action = MiYuGame.ENTERGAME;
				MiYuGame.enterGame(rootActivity(), Muid, serviceid, serviceName,
						roleId, roleName, level, partyName, gameName, roleType,
						vip, gamemoney, ext, action, roleCTime, rolechangeTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void setGameRoleNameAndLevel(String userinfoJson) {
		Log.v("setGameRoleNameAndLevel", userinfoJson);
		try {
			JSONObject jsonO = new JSONObject(userinfoJson);
			String serviceid = jsonO.optString("serid");
			String serviceName = jsonO.optString("sername");
			String roleId = jsonO.optString("roleId");
			String roleName = jsonO.optString("roleName");
			String level = jsonO.optString("v_level");
			String partyName = "";
			String gameName = "圣斗士2";
			String roleType = "";
			String vip = "";
			String gamemoney = "";
			String ext = "";
			int action = MiYuGame.LEVELCHANGE;
			long roleCTime = 0;
			// The change time is in whole seconds: 12345678 ms becomes 12345.
			long rolechangeTime = System.currentTimeMillis() / 1000;

			MiYuGame.levelChange(rootActivity(), Muid, serviceid, serviceName,
					roleId, roleName, level, partyName, gameName, roleType, vip,
					gamemoney, ext, action, roleCTime, rolechangeTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void startGamePay(String pinfoJson, final int funcId) {
		// The previous pay callback is released before it is replaced, so a payment that never
		// reported back doesn't keep its Lua function.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(curPayCallbackFunId);
		curPayCallbackFunId = funcId;
		try {
			JSONObject payPram = new JSONObject(pinfoJson);
			// The local order id is the current time in milliseconds, as a string.
			String orderId = System.currentTimeMillis()+"";
			// The price is multiplied by 100, so a price of 6 is passed as 600; a missing price
			// gives 0.
			int amount=payPram.optInt("price")*100;
			String productId = payPram.optString("pid");
			String productDesc=payPram.optString("desc");
			String productName=payPram.optString("title");
			String yuanbao ="晶石";
			String vip=payPram.optString("vip");
			int level =payPram.optInt("v_level");
			String partyName="";
			String roleId = payPram.optString("roleid");
			String roleName = payPram.optString("roleName");
			String serverId = payPram.optString("serid");
			String serverName = payPram.optString("sername");
			// The one-argument URLEncoder.encode uses the platform default charset.
			String outOrderId = URLEncoder.encode(payPram.optString("outorderid"));
			String balance = ""; 
			String gameName = "圣斗士2";
			MiYuGame.pay(rootActivity(), Muid, orderId, amount, productId, productDesc, productName, yuanbao, vip, level, partyName, roleId, roleName, serverId, serverName, outOrderId, balance, gameName, new MiYuGameCallback() {
				
				@Override
				public void onMiYuGameSucess(String info) {
					rootActivity().runOnGLThread(
							new Runnable() {
								public void run() {
									// Drops a result from an older payment whose callback id has
									// been replaced since. This guard is the same in all three
									// handlers; success sends "1", and failure and cancel send
									// "0".
									if (funcId != curPayCallbackFunId) return;
									Cocos2dxLuaJavaBridge
											.callLuaFunctionWithString(curPayCallbackFunId, "1");
									Cocos2dxLuaJavaBridge
											.releaseLuaFunction(curPayCallbackFunId);
								}
							});
					
				}
				
				@Override
				public void onMiYuGameFailure() {
					rootActivity().runOnGLThread(
							new Runnable() {
								public void run() {
									if (funcId != curPayCallbackFunId) return;
									Cocos2dxLuaJavaBridge
											.callLuaFunctionWithString(curPayCallbackFunId, "0");
									Cocos2dxLuaJavaBridge
											.releaseLuaFunction(curPayCallbackFunId);
								}
							});
					
				}
				
				@Override
				public void onMiYuGameCancel() {
					rootActivity().runOnGLThread(
							new Runnable() {
								public void run() {
									if (funcId != curPayCallbackFunId) return;
									Cocos2dxLuaJavaBridge
											.callLuaFunctionWithString(curPayCallbackFunId, "0");
									Cocos2dxLuaJavaBridge
											.releaseLuaFunction(curPayCallbackFunId);
								}
							});
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void openForum() {
		rootActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
			}
		});

	}

	public static void enterForeground() {
	}

	public static String getChannel() {
		// A null channel from GameTools is replaced by defaultChannelId; == compares references
		// here, so only that identical "" instance also falls back.
		String channelId = GameTools.getChannel();
		if(channelId==null||channelId==""){
			channelId=defaultChannelId;
		}
		return channelId;
	}


	public static void finish() {
	}

	private static void payCallback(final String status) {
		rootActivity().runOnGLThread(
				new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								curPayCallbackFunId, status);
					}
				});
	}

	/**
	 * Sends {"id":""} to the pending login callback on the GL thread and then releases it; the
	 * empty id is how Lua can tell a failed login from loginFinishCallback's {"id":Muid}.
	 */
	public static void loginFailure() {
		rootActivity().runOnGLThread(
				new Runnable() {
					public void run() {
						JSONObject sdkInfo = new JSONObject();
						try {
							sdkInfo.put("id", "");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								curLoginFuncId, sdkInfo.toString());
						Cocos2dxLuaJavaBridge.releaseLuaFunction(curLoginFuncId);
					}
				});
	}

	/**
	 * Hands loginInfo, the {"id":Muid} JSON from requestVerify, to the pending login callback,
	 * then releases it so the id can't be called twice.
	 */
	public static void loginFinishCallback(final String loginInfo) {
		rootActivity().runOnGLThread(
				new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								curLoginFuncId, loginInfo);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(curLoginFuncId);
					}
				});
	}

	/**
	 * logoutInfo is ignored. This calls the same global Lua function as an SDK-initiated logout in
	 * initSDK.
	 */
	public static void logoutFinishCallback(final String logoutInfo) {
		rootActivity().runOnGLThread(
				new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge
								.callLuaGlobalFunctionWithString(
										"SDKManagerSdklogout","");
					}
				});
	}

	/**
	 * This and the following lifecycle methods each pass the matching activity event to MiYuGame
	 * together with the current activity.
	 */
	public static void onResume() {
		MiYuGame.onResume(rootActivity());
	}

	public static void onStop() {
		MiYuGame.onStop(rootActivity());
	}

	public static void onStart() {
		MiYuGame.onStart(rootActivity());
	}

	public static void onPause() {
		MiYuGame.onPause(rootActivity());
	}

	public static void onRestart() {
		MiYuGame.onRestart(rootActivity());
	}

	public static void onBackPressed() {
		MiYuGame.onBackPressed(rootActivity());
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		MiYuGame.onActivityResult(rootActivity(), requestCode, resultCode, data);
	}

	public static void onDestroy() {
		MiYuGame.onDestroy(rootActivity());
	}

	public static void onNewIntent(Intent intent) {
		// This SDK hook takes the intent first and the activity second, the reverse of the other
		// forwards.
		MiYuGame.onNewIntent(intent, rootActivity());
	}
}
