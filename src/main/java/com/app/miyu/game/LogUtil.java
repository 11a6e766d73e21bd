/*
 * Writes a message to the Android log at info level under the tag "miyusdk".
 */
package com.app.miyu.game;

import android.util.Log;

public class LogUtil {

	public static void showLog(String msg) {
		Log.i("miyusdk", msg);
	}
}
