package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * Starts statistics uploads and keeps whether the server allows them. fillEvents puts the recorded
 * events into an upload; the server's acceptance (setUploadAllowed(true), which only a result of 0
 * sets) takes the events that upload carried out of the store, so events of a failed upload go
 * with the next one.
 */
public final class ReportSender {

    static boolean uploadAllowed = true;
    private static int eventsInUpload = 0;

    public static void flush() {
        synchronized (ReportSender.class) {
            if (UploaderHolder.instance == null) {
                UploaderHolder.instance = new UploaderHolder();
                UploaderHolder.instance.uploader = new StatisticsUploader();
            }
        }
        UploaderHolder.instance.uploader.tryStartUpload();
    }

    public static synchronized boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public static synchronized void setUploadAllowed(boolean allowed) {
        uploadAllowed = allowed;
        if (allowed && ResourceUtil.fileStore != null) {
            ResourceUtil.fileStore.removeFirst(eventsInUpload);
            eventsInUpload = 0;
        }
    }

    /**
     * Adds every recorded event to the upload, its text to the string table, and rewrites both
     * counts. False when a stored record can't be read.
     */
    public static synchronized boolean fillEvents(StringTableChunkBuilder table, UserEventChunkBuilder events) {
        List<String> lines = ResourceUtil.fileStore == null ? null : ResourceUtil.fileStore.readLines();
        eventsInUpload = 0;
        if (lines == null) {
            return true;
        }
        long appId = toLong(SdkHelper.getMiddleAppid());
        long channelId = toLong(SdkHelper.getMidChannelId());
        long deviceId = toLong(DeviceInfo.getDeviceId());
        String appVersion = ActivityHolder.getAppVersion();
        int networkType = networkType();
        for (String line : lines) {
            SessionEvent e = SessionStorage.fromLine(line);
            if (e == null) {
                return false;
            }
            table.addString(e.data);
            events.addUserEvent(e.type, deviceId, appId, appVersion, channelId, e.identity.userId, e.identity.userRoleId,
                    e.identity.userLevel, networkType, e.timestamp, e.total, e.delta);
        }
        table.endTable();
        events.endEvents();
        eventsInUpload = lines.size();
        return true;
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** ConnectivityManager's type of the active network, -1 without one. */
    private static int networkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) ActivityHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
