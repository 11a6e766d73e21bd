/*
 * Keeps one raw image file, gameicon.dat, in the app's private usersys directory, the same
 * directory LoginInfoStore uses. saveIcon overwrites it with the given bytes, hasIcon and
 * deleteIcon test for it and remove it, and loadIcon decodes it into a Bitmap. Each method
 * rebuilds the path from the Context it is given, so no state is kept between calls.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class GameIconStore {
	
	private static String userDirName = "usersys";

	public static void saveIcon(Context context, byte[] buffer) {
		Logger.debug("GameIcon saveIcon ");
		FileOutputStream outputStream = null;
		String dirPath = context.getDir(userDirName, Context.MODE_PRIVATE).getAbsolutePath();
		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dirPath, "gameicon.dat");
			if (!file.exists()) {
				file.createNewFile();
			}
			// Append false truncates any earlier icon, so the file holds only the bytes of the
			// latest save.
			outputStream = new FileOutputStream(file, false);
			outputStream.write(buffer);
			outputStream.close();
		} catch (Throwable e) {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable e2) {
					e.printStackTrace();
					Logger.debug("GameIcon saveIcon Throwable:"+e.getMessage());
				}
			}
			e.printStackTrace();
		}
	}
	
	public static boolean hasIcon(Context context) {
		String dirPath = context.getDir(userDirName, Context.MODE_PRIVATE).getAbsolutePath();
		File file = new File(dirPath, "gameicon.dat");
		return file.exists();
	}
	
	public static void deleteIcon(Context context) {
		Logger.debug("GameIcon deleteIcon ");
		String dirPath = context.getDir(userDirName, Context.MODE_PRIVATE).getAbsolutePath();
		File file = new File(dirPath, "gameicon.dat");
		if (file.exists()) {
			file.delete();
		}
	}
	
	public static Bitmap loadIcon(Context context) {
		Logger.debug("GameIcon loadIcon");
		Bitmap bitmap = null;
		FileInputStream inputStream = null;
		String dirPath = context.getDir(userDirName, Context.MODE_PRIVATE).getAbsolutePath();
		try {
			File file = new File(dirPath, "gameicon.dat");
			// A missing file returns null instead of throwing.
			if (!file.exists()) {
				return bitmap;
			}
			inputStream = new FileInputStream(file);
			// The buffer is sized from the file length and decoded as a whole; decodeByteArray
			// gives null for bytes it cannot decode, so null is returned for a missing file, a
			// read error or unusable content.
			byte[] buffer = new byte[(int) file.length()];
			inputStream.read(buffer);
			bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.debug("GameIcon loadIcon Throwable:"+e.getMessage());
		} finally {
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
}
