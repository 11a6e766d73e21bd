package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountHistory
{
  private static String accountDir = "usersys";
  private static String historyKey = "historyuser";
  private static String usernameKey = "username";

  private static Context appContext = null;

  public static ArrayList loadAccountHistory(Context paramContext)
  {
    appContext = paramContext;

    ArrayList localArrayList = new ArrayList();
    String str2 = appContext.getDir(accountDir, 0).getAbsolutePath();

    File localFile = new File(str2);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    String str1 = "historyaccounts.dat";
    File historyFile = new File(str2, str1);
    if (historyFile.exists()) {
      FileInputStream inputStream = null;
      try {
        inputStream = new FileInputStream(historyFile);
        byte[] arrayOfByte = new byte[(int)historyFile.length()];
        inputStream.read(arrayOfByte);
        JSONObject localJSONObject = new JSONObject(new String(arrayOfByte, "utf-8"));

        if (localJSONObject.has(historyKey)) {
          JSONArray localJSONArray = (JSONArray)localJSONObject.get(historyKey);
          if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
            for (int i = 0; i < localJSONArray.length(); i++) {
              JSONObject localJSONObject1 = localJSONArray.getJSONObject(i);
              if (!localJSONObject1.has(usernameKey)) {
                continue;
              }
              localArrayList.add(localJSONObject1.getString(usernameKey));
            }
          }
        }
      }
      catch (Throwable t) {
        if (inputStream != null)
          try {
            inputStream.close();
          }
          catch (IOException localIOException4)
          {
            localIOException4.printStackTrace();
          }
        return null;
      }
      try {
        inputStream.close();
      }
      catch (IOException localIOException3)
      {
        localIOException3.printStackTrace();
      }
    }
    return localArrayList;
  }

  public static void saveAccount(Context paramContext, String paramString)
  {
    appContext = paramContext;
    Object localObject1 = loadAccountHistory(paramContext);

    if (localObject1 != null) {
      for (int i = 0; i < ((ArrayList)localObject1).size(); i++) {
        if (paramString.equals(((ArrayList)localObject1).get(i)))
        {
          return;
        }
      }
    }
    String str2 = appContext.getDir(accountDir, 0).getAbsolutePath();
    String str1 = "historyaccounts.dat";

    File localFile = new File(str2, str1);
    FileOutputStream localFileOutputStream = null;
    try
    {
      if (!localFile.exists()) {
        localFile.createNewFile();
      }

      JSONObject localJSONObject = new JSONObject();
      Object localObject2 = new JSONArray();

      if (localObject1 != null) {
        for (int j = 0; j < ((ArrayList)localObject1).size(); j++) {
          JSONObject localJSONObject2 = new JSONObject();
          localJSONObject2.put(usernameKey, ((ArrayList)localObject1).get(j));
          ((JSONArray)localObject2).put(j, localJSONObject2);
        }
        JSONObject localJSONObject1 = new JSONObject();
        localJSONObject1.put(usernameKey, paramString);
        ((JSONArray)localObject2).put(((ArrayList)localObject1).size(), localJSONObject1);
      } else {
        JSONObject localJSONObject1 = new JSONObject();
        localJSONObject1.put(usernameKey, paramString);
        ((JSONArray)localObject2).put(0, localJSONObject1);
      }
      localJSONObject.put(historyKey, localObject2);

      localFileOutputStream = new FileOutputStream(localFile, false);
      localFileOutputStream.write(localJSONObject.toString().getBytes("utf-8"));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    } finally {
      if (localFileOutputStream != null)
        try {
          localFileOutputStream.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
    }
  }

  public static boolean removeAccount(Context paramContext, String paramString)
  {
    ArrayList localArrayList = loadAccountHistory(paramContext);
    if (localArrayList != null) {
      for (int i = 0; i < localArrayList.size(); i++) {
        if (paramString.equals(localArrayList.get(i))) {
          localArrayList.remove(i);
          break;
        }
      }

      if (localArrayList.size() == 0)
        LoginDialog.clearAccountInput(paramString, false);
      else {
        LoginDialog.clearAccountInput(paramString, true);
      }
      String str2 = appContext.getDir(accountDir, 0).getAbsolutePath();
      String str1 = "historyaccounts.dat";

      File localFile = new File(str2, str1);

      JSONObject localJSONObject = new JSONObject();
      Object localObject = new JSONArray();
      try {
        for (int j = 0; j < localArrayList.size(); j++) {
          JSONObject localJSONObject1 = new JSONObject();
          localJSONObject1.put(usernameKey, localArrayList.get(j));
          ((JSONArray)localObject).put(j, localJSONObject1);
        }
        localJSONObject.put(historyKey, localObject);
      } catch (JSONException localJSONException) {
        localJSONException.printStackTrace();
      }
      localObject = null;
      try {
        localObject = new FileOutputStream(localFile, false);
        ((FileOutputStream)localObject).write(localJSONObject.toString().getBytes("utf-8"));
      } catch (IOException localIOException) {
        localIOException.printStackTrace();
      } finally {
        if (localObject != null)
          try {
            ((FileOutputStream)localObject).close();
          }
          catch (IOException localIOException1) {
            localIOException1.printStackTrace();
          }
      }
      return true;
    }
    return false;
  }
}
