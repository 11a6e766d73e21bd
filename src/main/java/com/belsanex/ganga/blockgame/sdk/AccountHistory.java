/*
 * Keeps previously used usernames in historyaccounts.dat inside the app-private "usersys"
 * directory, stored as {"historyuser":[{"username":...}]}. saveAccount and removeAccount first
 * load the current list, then change it in memory and rewrite the whole file. loadAccountHistory
 * also stores the Context in appContext, and removeAccount relies on that to find the directory.
 */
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

  /**
   * Shared by all calls and set by loadAccountHistory and saveAccount.
   */
  private static Context appContext = null;

  /**
   * Returns the names in file order. The list is empty when the file or the "historyuser" array is
   * missing, and the result is null when reading or parsing throws. Entries without "username" are
   * skipped.
   */
  public static ArrayList loadAccountHistory(Context context)
  {
    appContext = context;

    ArrayList accounts = new ArrayList();
    String dirPath = appContext.getDir(accountDir, Context.MODE_PRIVATE).getAbsolutePath();

    File dir = new File(dirPath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File historyFile = new File(dirPath, "historyaccounts.dat");
    if (historyFile.exists()) {
      FileInputStream inputStream = null;
      try {
        inputStream = new FileInputStream(historyFile);
        // The buffer is sized from the file length, then decoded as UTF-8.
        byte[] buffer = new byte[(int)historyFile.length()];
        inputStream.read(buffer);
        JSONObject history = new JSONObject(new String(buffer, "utf-8"));

        if (history.has(historyKey)) {
          JSONArray entries = (JSONArray)history.get(historyKey);
          if ((entries != null) && (entries.length() != 0)) {
            for (int i = 0; i < entries.length(); i++) {
              JSONObject entry = entries.getJSONObject(i);
              if (!entry.has(usernameKey)) {
                continue;
              }
              accounts.add(entry.getString(usernameKey));
            }
          }
        }
      }
      catch (Throwable t) {
        if (inputStream != null)
          try {
            inputStream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        // Returning null lets callers tell a failed read apart from an empty history.
        return null;
      }
      try {
        inputStream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return accounts;
  }

  /**
   * Adds userName at the end of the list unless an equal name is already stored, in which case
   * nothing is written.
   */
  public static void saveAccount(Context context, String userName)
  {
    appContext = context;
    ArrayList accounts = loadAccountHistory(context);

    if (accounts != null) {
      for (int i = 0; i < accounts.size(); i++) {
        if (userName.equals(accounts.get(i)))
        {
          return;
        }
      }
    }
    String dirPath = appContext.getDir(accountDir, Context.MODE_PRIVATE).getAbsolutePath();

    File historyFile = new File(dirPath, "historyaccounts.dat");
    FileOutputStream outputStream = null;
    try
    {
      if (!historyFile.exists()) {
        historyFile.createNewFile();
      }

      JSONObject history = new JSONObject();
      JSONArray entries = new JSONArray();

      // If the history could not be read, the file is rewritten holding only the new name.
      // Otherwise [a, b] plus c becomes entries 0..2 as a, b, c.
      if (accounts != null) {
        for (int j = 0; j < accounts.size(); j++) {
          JSONObject entry = new JSONObject();
          entry.put(usernameKey, accounts.get(j));
          entries.put(j, entry);
        }
        JSONObject entry = new JSONObject();
        entry.put(usernameKey, userName);
        entries.put(accounts.size(), entry);
      } else {
        JSONObject entry = new JSONObject();
        entry.put(usernameKey, userName);
        entries.put(0, entry);
      }
      history.put(historyKey, entries);

      // Overwrites rather than appends, so the file holds exactly this JSON.
      outputStream = new FileOutputStream(historyFile, false);
      outputStream.write(history.toString().getBytes("utf-8"));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (outputStream != null)
        try {
          outputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
    }
  }

  /**
   * Removes the first match, tells LoginDialog whether any names remain, and rewrites the file.
   * Returns true whenever the history was readable, even if the name was absent, and false only
   * when loading returned null.
   */
  public static boolean removeAccount(Context context, String userName)
  {
    ArrayList accounts = loadAccountHistory(context);
    if (accounts != null) {
      for (int i = 0; i < accounts.size(); i++) {
        if (userName.equals(accounts.get(i))) {
          accounts.remove(i);
          break;
        }
      }

      // The flag is true when at least one name remains after the removal.
      if (accounts.size() == 0)
        LoginDialog.clearAccountInput(userName, false);
      else {
        LoginDialog.clearAccountInput(userName, true);
      }
      // appContext was set by the loadAccountHistory call at the start of this method.
      String dirPath = appContext.getDir(accountDir, Context.MODE_PRIVATE).getAbsolutePath();

      File historyFile = new File(dirPath, "historyaccounts.dat");

      JSONObject history = new JSONObject();
      JSONArray entries = new JSONArray();
      try {
        for (int j = 0; j < accounts.size(); j++) {
          JSONObject entry = new JSONObject();
          entry.put(usernameKey, accounts.get(j));
          entries.put(j, entry);
        }
        history.put(historyKey, entries);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      FileOutputStream outputStream = null;
      try {
        outputStream = new FileOutputStream(historyFile, false);
        outputStream.write(history.toString().getBytes("utf-8"));
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (outputStream != null)
          try {
            outputStream.close();
          }
          catch (IOException e) {
            e.printStackTrace();
          }
      }
      return true;
    }
    return false;
  }
}
