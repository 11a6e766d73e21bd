/*
 * Sends form-encoded POSTs to the channel server and returns each reply through a
 * MiYuGameCallback. init must run first, because it creates the main-thread Handler that post uses
 * to deliver results. Each public method maps its arguments to fixed field names and calls post,
 * which starts one worker thread per request. repUserInfo passes no callback, so its reply is read
 * and then dropped. The base URL comes from the channel.url system property when that is set, else
 * from the constant.
 */
package com.miyu.game.lib.util;

import android.content.Context;
import android.os.Handler;

import com.miyu.game.lib.callback.MiYuGameCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The channel client: login check, order creation and role reports, each a form POST to the
 * channel server. Replies are handed on as the raw body, on the main thread.
 */
public class Util {

	private static final String channelUrl = "https://channel.example/channel";
	/**
	 * Null until init runs; every callback is delivered through it on the main looper.
	 */
	private static Handler handler;

	public static void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void checkLogin(Context context, String uid, String sessionId,
			String userName, String ext, MiYuGameCallback callback) {
		post("/checklogin", callback, "uid", uid, "sessionid", sessionId,
				"username", userName, "ext", ext);
	}

	public static void getPayInfo(Context context, String uid, String productid,
			int amount, String productDisc, String paytype, String productName,
			String gameOrderInfo, String description, int nstate,
			String serviceName, String serviceId, String gamename, String level,
			String serverName, String account, String score,
			MiYuGameCallback callback) {
		// Numbers go out as decimal text: an amount of 600 is sent as "600".
		post("/order", callback, "uid", uid, "productid", productid, "amount",
				"" + amount, "productdisc", productDisc, "paytype", paytype,
				"productname", productName, "gameorderinfo", gameOrderInfo,
				"description", description, "nstate", "" + nstate,
				"servicename", serviceName, "serviceid", serviceId, "gamename",
				gamename, "level", level, "servername", serverName, "account",
				account, "score", score);
	}

	public static void repUserInfo(Context context, String uid, String serverId,
			String serverName, String roleId, String roleName, String level,
			String partyName, String vip, String ext, long roleCTime,
			long roleChangeTime, int action) {
		post("/role", null, "uid", uid, "serverid", serverId, "servername",
				serverName, "roleid", roleId, "rolename", roleName, "level", level,
				"partyname", partyName, "vip", vip, "ext", ext, "rolectime", ""
						+ roleCTime, "rolechangetime", "" + roleChangeTime,
				"action", "" + action);
	}

	/**
	 * Sends the name/value pairs on a worker thread. A 2xx reply goes to onMiYuGameSucess, any
	 * other reply or a network error to onMiYuGameFailure.
	 */
	private static void post(final String path, final MiYuGameCallback callback,
			final String... pairs) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				try {
					StringBuilder body = new StringBuilder();
					// pairs alternate name and value, so i steps by 2. A null value is sent as
					// empty, and values are URL-encoded with a space becoming "+": ("uid", "a b")
					// gives uid=a+b. Names are sent as given.
					for (int i = 0; i < pairs.length; i += 2) {
						body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(
								URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(
							System.getProperty("channel.url", channelUrl) + path).openConnection();
					// Each of connect and read may take up to 30 seconds before an IOException
					// ends the request.
					conn.setConnectTimeout(30 * 1000);
					conn.setReadTimeout(30 * 1000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					// Any 2xx counts: a 204 with an empty body gives reply "" and so a success
					// with an empty string, while a 404 leaves reply null and so a failure.
					if (conn.getResponseCode() / 100 == 2) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						// read returns -1 at end of stream, which ends the loop.
						for (int n; (n = in.read(buf)) > 0;) {
							bytes.write(buf, 0, n);
						}
						in.close();
						reply = bytes.toString("UTF-8");
					}
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (callback == null) {
					return;
				}
				// A final copy lets the inner Runnable read the result on the main thread.
				final String response = reply;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (response != null) {
							callback.onMiYuGameSucess(response);
						} else {
							callback.onMiYuGameFailure();
						}
					}
				});
			}
		}).start();
	}
}
