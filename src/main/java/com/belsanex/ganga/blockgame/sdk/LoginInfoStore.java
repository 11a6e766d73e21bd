/*
 * Persists the signed-in account between launches as a JSON object in info.dat, inside the app's
 * private usersys directory. saveLoginInfo copies six fields out of SdkUserInfo into the file, and
 * loadLoginInfo pushes each key it finds back into SdkUserInfo, so both methods work through that
 * static holder. Both log the JSON with the password and session id removed.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginInfoStore {

    /**
     * These values are the JSON field names, so changing one makes files written earlier lose that
     * field on load.
     */
    private static String userDirName = "usersys";
    private static String keySessionId = "sessionid";
    private static String keyUserId = "userid";
    private static String keyLoginType = "logintype";
    private static String keyUsername = "username";
    private static String keyPassword = "password";
    private static String keyExtend = "extend";

    /**
     * Set on each load or save to the application context rather than the caller's context, so
     * keeping it in a static field does not hold on to an activity.
     */
    private static Context appContext;

    public static void loadLoginInfo(Context context) {
        appContext = context.getApplicationContext();
        FileInputStream inputStream = null;
        String dirPath = appContext.getDir(userDirName, Context.MODE_PRIVATE).getAbsolutePath();
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dirPath, "info.dat");
            inputStream = new FileInputStream(file);
            // The whole file is read into one buffer sized from its length and decoded as UTF-8,
            // the encoding saveLoginInfo writes.
            byte[] buffer = new byte[(int) file.length()];
            inputStream.read(buffer);
            JSONObject jsonObject = new JSONObject(new String(buffer, "utf-8"));
            Logger.debug("getUserLoginInfo: " + withoutSecrets(jsonObject));
            // Every key is optional, and an absent key leaves the matching SdkUserInfo value
            // unchanged; a file saved at logout does contain the session id as an empty string, so
            // loading it sets the token to empty.
            if (jsonObject.has(keyLoginType)) {
                SdkUserInfo.setStatus(jsonObject.getInt(keyLoginType));
            }
            if (jsonObject.has(keyUserId)) {
                SdkUserInfo.setUserId(jsonObject.getLong(keyUserId));
            }
            if (jsonObject.has(keyUsername)) {
                SdkUserInfo.setUserName(jsonObject.getString(keyUsername));
            }
            if (jsonObject.has(keyPassword)) {
                SdkUserInfo.setPassword(jsonObject.getString(keyPassword));
            }
            if (jsonObject.has(keySessionId)) {
                SdkUserInfo.setToken(jsonObject.getString(keySessionId));
            }
            if (jsonObject.has(keyExtend)) {
                SdkUserInfo.setExtend(jsonObject.getString(keyExtend));
            }
        } catch (Throwable e) {
            // a missing or unreadable file leaves the current login info unchanged
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void saveLoginInfo(Context context, boolean isLogout) {
        appContext = context.getApplicationContext();
        String dirPath = appContext.getDir(userDirName, Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(dirPath, "info.dat");
        FileOutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // A logout writes an empty session id but keeps the name, password and other fields,
            // so the next load restores the account without its session.
            String sessionId = isLogout ? "" : SdkUserInfo.getToken();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(keyLoginType, SdkUserInfo.getStatus());
            jsonObject.put(keyUserId, SdkUserInfo.getUserId());
            jsonObject.put(keyExtend, SdkUserInfo.getExtend());
            jsonObject.put(keyUsername, SdkUserInfo.getUserName());
            jsonObject.put(keySessionId, sessionId);
            jsonObject.put(keyPassword, SdkUserInfo.getPassword());
            Logger.debug("savaUserLoginInfo: " + withoutSecrets(jsonObject));
            // Append false replaces the previous contents on every save.
            outputStream = new FileOutputStream(file, false);
            outputStream.write(jsonObject.toString().getBytes("utf-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Copy for logging without the password and session id
    private static String withoutSecrets(JSONObject jsonObject) {
        try {
            // The round trip through toString builds an independent copy, so removing the two keys
            // never changes the object that is written to disk.
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove(keyPassword);
            copy.remove(keySessionId);
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
