package tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's own helpers. The channel id is the "channel" meta-data of the app's manifest.
 */
public class GameTools {
	private final static String CHANNEL_KEY = "channel";

	/**
	 * Returns the channel id set in the manifest, or null where none is set.
	 */
	public static String getChannel() {
		Context context = Cocos2dxActivity.getContext();
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			Object channel = metaData == null ? null : metaData.get(CHANNEL_KEY);
			return channel == null ? null : String.valueOf(channel);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
