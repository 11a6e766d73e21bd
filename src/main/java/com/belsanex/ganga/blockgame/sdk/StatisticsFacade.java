package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;

/**
 * Static entry points that forward lifecycle and user events to PlaySession. start calls
 * PlaySession.init with the context, and the other methods go through PlaySession.getInstance().
 */
public final class StatisticsFacade {
  public static StatisticsFacade INSTANCE;
  static {
    INSTANCE = new StatisticsFacade();
  }
  
  public static void start(final Context context) {
	  Logger.debug("StatisticsImpl onStart!");
	  PlaySession.init(context);
  }
  
  public static void pause() {
	  Logger.debug("StatisticsImpl onPause!");
	  PlaySession.getInstance().pauseTimer();
  }

  public static void resume() {
	  Logger.debug("StatisticsImpl onResume!");
	  PlaySession.getInstance().startTimer();
  }
  
  public static void exit() {
    Logger.debug("StatisticsImpl onExit!");
    // endSession is called statically, so the instance returned here is not used.
    PlaySession.getInstance();
    PlaySession.endSession();
  }
  
	public static void login(final Object userInfo) {
		Logger.debug("StatisticsImpl login!");
		PlaySession.getInstance().setLoginUser(userInfo);
	}
	
	public static void logout() {
		Logger.debug("StatisticsImpl logout!");
		PlaySession.getInstance().onLogout();
	}
  
	public static void updateUser(final Object userInfo) {
		Logger.debug("StatisticsImpl updateUser!");
		PlaySession.getInstance().updateUser(userInfo);
	}
}
