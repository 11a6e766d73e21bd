/*
 * The six states a request task can be in.
 */
package com.belsanex.ganga.blockgame.sdk;

/** 请求任务状态 */
public enum TaskStatus {
    Pending, Started, Stopped, Canceled, Finished, Error
}
