package com.miyu.game.lib.callback;

/**
 * The channel library's reply: success hands on the raw reply body.
 */
public interface MiYuGameCallback {

	void onMiYuGameSucess(String response);

	void onMiYuGameFailure();

	void onMiYuGameCancel();
}
