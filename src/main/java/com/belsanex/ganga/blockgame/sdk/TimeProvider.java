package com.belsanex.ganga.blockgame.sdk;

/** 时间提供者 */
public interface TimeProvider {
	/** 获取时间戳 */
	long getTimestamp();
}
