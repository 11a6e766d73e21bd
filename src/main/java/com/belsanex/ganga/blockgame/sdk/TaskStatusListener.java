package com.belsanex.ganga.blockgame.sdk;

/** 下载任务监听 */
public interface TaskStatusListener {

	/** 下载任务状态改变 */
	void onStatusChanged(TaskStatus status);
	
}
