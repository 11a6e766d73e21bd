/*
 * Callback with one method, exitGame, which takes no arguments.
 */
package com.miyu.game.lib.callback;

public interface MiYuGameExitCallback {

	void exitGame();
}
