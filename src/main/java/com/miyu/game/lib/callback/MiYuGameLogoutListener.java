/*
 * Callback with one method, onLogoutSuccess, which takes no arguments.
 */
package com.miyu.game.lib.callback;

public interface MiYuGameLogoutListener {

	void onLogoutSuccess();
}
