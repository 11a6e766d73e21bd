/*
 * Snapshot of device and app facts taken once by init(Context), with static getters for the
 * payment URL built in WebPay. Before init runs, the getters return the field defaults: empty
 * strings, a single space for the model, and zeros. Each call to init overwrites every value
 * except macOrIp, which keeps its old value when no Wi-Fi connection info is available.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

public final class DeviceInfo {
	/**
	 * Defaults below are what callers see if init has not run yet.
	 */
	private static String packageName = "";
	private static String imei = "";
	private static String macOrIp = "";
	private static String model = " ";
	private static String manufacturer = "";
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int sdkVersion = 0;
	private static long availableMemory = 0L;
	private static Context appContext = null;
	
	public static void init(Context context)
	{
		appContext = context;
		try
      {
         TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
         // A null device id becomes an empty string, so getDeviceId never returns null after init.
         imei = tm.getDeviceId() == null ? "" : tm.getDeviceId();
      }
      catch(Exception e)
      {
         // Any exception, such as a missing permission, falls back to this fixed string.
         imei = "123456789";
      }
		try
		{
		   WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		   // If there is no Wi-Fi service or no connection info, macOrIp is left unchanged; it is
		   // "" on the first init.
		   WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
		   if(wi != null)
		   {
		      macOrIp = wi.getMacAddress();
		      if(macOrIp == null)
		      {
		         // Without a MAC address, the IPv4 address is stored as the decimal text of its
		         // packed int.
		         macOrIp = Integer.toString(wi.getIpAddress());
		      }
		   }			
		}catch(Exception e)
		{
			macOrIp = "123456789";
		}
		packageName = appContext.getPackageName();
		model = Build.MODEL;
		manufacturer = Build.MANUFACTURER;
		// Unlike the blocks above, the calls from here on have no try, so a failure here
		// propagates to the caller of init.
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		// Size of the default display in pixels at init time; it is not updated on rotation.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		sdkVersion = Build.VERSION.SDK_INT;
		ActivityManager m = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		m.getMemoryInfo(outInfo);
		// Free memory in bytes as reported when init ran.
		availableMemory = outInfo.availMem;
	}

	public static String getDeviceId()
	{
		return imei;
	}

	public static String getPackageName()
	{
		return packageName;
	}

	public static String getMacOrIp()
	{
		return macOrIp;
	}
	
	public static String getModel()
	{
		return model;
	}

	public static String getManufacturer()
	{
		return manufacturer;
	}

	public static long getAvailableMemory()
	{
		return availableMemory;
	}
	
	public static int getScreenWidth()
	{
		return screenWidth;
	}

	public static int getScreenHeight()
	{
		return screenHeight;
	}

	public static int getSdkVersion()
	{
		return sdkVersion;
	}
	
}
