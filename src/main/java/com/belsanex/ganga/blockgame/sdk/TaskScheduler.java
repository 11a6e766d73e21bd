/*
 * Lazily created singleton whose handler stays null until start runs, so start must come before
 * postDelayed. isStarted also checks that the looper's thread is alive, so a thread that has quit
 * reads as not started.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** 网页支付的定时任务：在自己的线程（或给定的Looper）上延时执行；cancelAll只取消网页支付的任务 */
final class TaskScheduler
{
	private static TaskScheduler instance;
	private Handler handler;

	static synchronized TaskScheduler getInstance()
	{
		if (instance == null)
		{
			instance = new TaskScheduler();
		}
		return instance;
	}

	final synchronized boolean isStarted()
	{
		// A Looper passed to start belongs to a thread that is still running, so this check holds
		// for it as well.
		return handler != null && handler.getLooper().getThread().isAlive();
	}

	// pLooper为null时启动自己的线程
	final synchronized void start(Looper pLooper)
	{
		if (pLooper == null)
		{
			// A new thread is started on each call with a null Looper.
			HandlerThread thread = new HandlerThread("TaskScheduler");
			thread.start();
			pLooper = thread.getLooper();
		}
		handler = new Handler(pLooper);
	}

	final void postDelayed(Runnable pTask, long pDelay)
	{
		handler.postDelayed(pTask, pDelay);
	}

	final void cancelAll()
	{
		if (handler != null)
		{
			// A null token removes every pending Runnable and message on this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
