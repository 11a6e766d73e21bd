/*
 * Holds a static instance field and a StatisticsUploader field; nothing in this class assigns
 * either one.
 */
package com.belsanex.ganga.blockgame.sdk;

// 统计上传器实例的相关代码
public final class UploaderHolder {

    static UploaderHolder instance;
    StatisticsUploader uploader;

}
