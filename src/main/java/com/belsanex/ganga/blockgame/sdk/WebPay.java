/*
 * Runs one web payment end to end. The constructor opens a full-screen dialog that holds a WebView
 * and a spinning loading icon, then loads a URL whose path carries order, user and device fields
 * as a numbered binary record, encoded by YJSDK and Base64. The page can call back through the
 * sfpapi JavaScript object. WebPayViewClient launches the payment apps and starts CheckLoopTask.
 * Results go through invokeCallback to WebPayHandler and then to the listener. requestTime ties
 * the loaded URL to the keys that verifyWebPayKey accepts.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsanex.cn.ganga.code.YJSDK;
import com.belsanex.ganga.pay.YJPayListener;
import com.belsanex.ganga.pay.channel.webpay.APaymentJSAPI;

import java.util.Random;

@SuppressLint("SetJavaScriptEnabled")
public final class WebPay
{
	public Context context; // 上下文
	WebView webView; // 支付页面
	public FullscreenDialog dialog; // 全屏对话框
	public Dialog waitDialog; // 等待订单结果的提示框
	/**
	 * Saved in showDialog before the orientation is locked, so the dismiss listener can restore
	 * it.
	 */
	int originalOrientation;
	boolean loading = false; // 正在加载中
	boolean payAppLaunched = false; // 是否已启动支付应用
	private ImageView loadingIcon; // 进度提示图标
	private Animation loadingAnimation; // 进度提示图标旋转动画
	private Random random = new Random();
	private float density = 1.0f; // 相对720像素基准的缩放比例（用于尺寸转换）
	YJPayListener listener; // SDK支付回调接口
	Handler handler = new WebPayHandler(this); // 接收支付结果消息
	/**
	 * Set by each startPaymentPage call. Only keys carrying this exact value pass verifyWebPayKey.
	 */
	long requestTime;
	String lastTopActivity = ""; // 唤起微信后最前端的Activity名称，用于判断是否返回SDK
	final Runnable checkLoopTask = new CheckLoopTask(this); // 定时检查最前端Activity是否已回到SDK

	public WebPay(Context pContext, YJPayListener pListener, int pPayType)
	{
		context = pContext;
		listener = pListener;

		if (!TaskScheduler.getInstance().isStarted())
		{
			TaskScheduler.getInstance().start(null);
		}
		// A failed setup, for example a context that is not an Activity, is reported as code 3,
		// which WebPayHandler turns into payFail.
		if (!showDialog(pPayType))
		{
			invokeCallback(3);
		}
	}

	@SuppressLint("NewApi")
	private boolean showDialog(int pPayType)
	{
		try
		{
			final Activity activity = (Activity) context;
			activity.setTheme(android.R.style.Theme_Light_NoTitleBar);

			dialog = new FullscreenDialog(activity, false);

			WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(metrics);

			int screenWidth = manager.getDefaultDisplay().getWidth();
			int screenHeight = manager.getDefaultDisplay().getHeight();

			if (screenWidth < screenHeight)
			{
				// Scale is the shorter side over 720. For example, 1080x1920 gives 1.5, so the 120
				// icon becomes 180 pixels.
				density = screenWidth / 720f;
			}
			else
			{
				density = screenHeight / 720f;
			}

			originalOrientation = activity.getRequestedOrientation();
			// 4.3及以上锁定当前方向，否则按屏幕宽高选择竖屏或横屏
			if (Build.VERSION.SDK_INT >= 18)
			{
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			}
			else
			{
				if (screenWidth < screenHeight)
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				else
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

			dialog.setOnDismissListener(new WebPayDismissListener(this, activity));
			dialog.setOnKeyListener(new WebPayKeyListener(this));

			webView = new WebView(activity);
			// getWebView finds the view by this id, so the id must match the one used there.
			webView.setId(0x12345689);
			webView.requestFocus();

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
			String appCachePath = webView.getContext().getCacheDir().getAbsolutePath();
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAllowFileAccess(true); // 设定文件访问权限
			webSettings.setAppCacheEnabled(true); // 开启Application H5 Caching支持
			webView.setWebChromeClient(new WebChromeClient());
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			// 为页面设置JavaScript/Java对象的互访接口（页面中以window.sfpapi访问）
			webView.addJavascriptInterface(new APaymentJSAPI(this), "sfpapi");
			// 自定义WebViewClient处理支付App跳转和页面加载
			webView.setWebViewClient(new WebPayViewClient(this, activity));

			FrameLayout container = new FrameLayout(context);
			container.addView(webView);

			loadingIcon = new ImageView(context);
			// 支付进度提示的图标加载和旋转动画
			RotateAnimation rotateAnimation = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(1000);
			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(rotateAnimation);
			animation.setInterpolator(new LinearInterpolator());
			loadingAnimation = animation;
			loadingIcon.setImageDrawable(ResourceUtil.loadDrawable(context, "sf_load_icon"));
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(scaleDp(120), scaleDp(120));
			imageParams.gravity = Gravity.CENTER;
			container.addView(loadingIcon, imageParams);
			// loading starts as false, so this call passes the guard in setLoadingVisible and
			// starts the animation.
			setLoadingVisible(true);

			dialog.setContentView(container);
			dialog.show();
			// Runs after show(), so the WebView is attached when the URL load is posted.
			startPaymentPage(pPayType);
			return true;
		}
		catch (Throwable e)
		{
			Logger.debug("usedWebPay Throwable: " + e.getMessage());
			// Any error during setup returns false, and the constructor then reports code 3.
			return false;
		}
	}

	public final void startPaymentPage(int pPayType)
	{
		WebView webView = getWebView();
		// Taken before the URL is built, so each reload makes keys from earlier loads fail
		// verification.
		requestTime = System.currentTimeMillis();
		((Activity) context).runOnUiThread(new LoadUrlTask(this, pPayType, webView));
		dialog.show();
	}

	final WebView getWebView()
	{
		// Returns null once notifyPayResult has cleared the dialog.
		return dialog == null ? null : (WebView) dialog.findViewById(0x12345689);
	}

	public final String buildPayUrl(int pOrientation, long pTimestamp, int pPayType)
	{
		String appLabel = "";

		FieldWriter w = new FieldWriter();
		try
		{
			PackageManager p = context.getPackageManager();
			// If the package is not found, the label stays an empty string.
			appLabel = (String) p.getApplicationLabel(p.getApplicationInfo(context.getPackageName(), 0));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		boolean isTestVersion = (SdkHelper.getMiddleAppidValue() & 1) != 0;
		// paymentA is 0 when the low bit of the middle app id value is set, and 1 otherwise.
		int paymentA = isTestVersion ? 0 : 1;
		ByteStream s = new ByteStream();
		s.writeInt(20180119);
		// Records where the 2-byte field count goes. A zero placeholder is written now and patched
		// once the count is known.
		int sizeSP = s.lengthPos;
		s.writeShort(0);
		w.writeString(s, 1, SdkHelper.getMiddleAppid());
		w.writeString(s, 2, SdkHelper.getMidChannelId());
		w.writeLong(s, 3, pTimestamp);
		w.writeString(s, 4, DeviceInfo.getDeviceId());
		w.writeString(s, 5, DeviceInfo.getMacOrIp());
		w.writeString(s, 6, DeviceInfo.getModel());
		w.writeInt(s, 7, DeviceInfo.getScreenWidth());
		w.writeInt(s, 8, DeviceInfo.getScreenHeight());
		w.writeLong(s, 9, DeviceInfo.getAvailableMemory());
		w.writeString(s, 10, DeviceInfo.getManufacturer());
		w.writeString(s, 11, String.valueOf(DeviceInfo.getSdkVersion()));
		w.writeString(s, 12, PayOrder.getProductName());
		w.writeShort(s, 13, (int) PayOrder.getMoney());
		w.writeString(s, 14, SdkUserInfo.getUserId());
		w.writeString(s, 15, SdkUserInfo.getExtend());
		w.writeString(s, 16, PayOrder.getOrderId());
		w.writeLong(s, 17, paymentA);
		w.writeShort(s, 18, pPayType);
		w.writeShort(s, 19, pOrientation);
		w.writeString(s, 20, PayOrder.getCallbackUrl());
		// Fields 1 to 20 are written above. The loop and the eight fields after it add to this
		// count.
		int fieldCount = 20;

		for (int i = 0; i < 2; ++i)
		{
			// Fields for the second slot get bit 4096 set in their number. For example, 21 becomes
			// 4117.
			int fieldNum = i > 0 ? 4096 : 0;
			if (DebugLog.getType(i) == 5)
			{
				// Each slot whose type is 5 adds fields 21 to 23 and three to the count.
				w.writeLong(s, 21 | fieldNum, DebugLog.getImsiNumber(i));
				++fieldCount;
				w.writeString(s, 22 | fieldNum, DebugLog.getImei(i));
				fieldCount += 1;
				DebugLog.reset();
				w.writeLong(s, 23 | fieldNum, ResourceUtil.getNetworkCode(i));
				fieldCount += 1;
			}
		}
		w.writeString(s, 24, SdkHelper.getChannelId());
		w.writeString(s, 25, PayOrder.getStatus());
		w.writeShort(s, 26, 0);
		w.writeShort(s, 27, pPayType);
		w.writeString(s, 28, appLabel);
		w.writeLong(s, 29, 2);
		w.writeString(s, 30, PayOrder.getMiddleAppid());
		w.writeString(s, 31, PayOrder.getCallbackInfo());
		// These eight increments count fields 24 to 31. With one matching slot, the total is 20 +
		// 3 + 8 = 31.
		fieldCount += 1;
		fieldCount += 1;
		fieldCount += 1;
		fieldCount += 1;
		fieldCount += 1;
		fieldCount += 1;
		fieldCount += 1;
		fieldCount += 1;
		// Writes the count into the reserved slot in the same byte order the stream uses for its
		// other values.
		if (s.bigEndian)
		{
			s.buffer[s.offset + sizeSP] = (byte) (fieldCount >> 8);
			s.buffer[(s.offset + sizeSP) + 1] = (byte) fieldCount;
		}
		else
		{
			s.buffer[(s.offset + sizeSP) + 1] = (byte) (fieldCount >> 8);
			s.buffer[s.offset + sizeSP] = (byte) fieldCount;
		}
		ByteStream buffer = new ByteStream();
		// The length before encoding goes in front, so the reader can limit itself to that many
		// decoded bytes, as verifyWebPayKey does.
		buffer.writeInt(s.toByteArray().length);
		buffer.writeBytes(YJSDK.YJEncode(s.toByteArray()));
		byte[] bytes = buffer.toByteArray();
		String result = Base64Codec.encode(bytes);
		if (serviceBaseUrl == null)
		{
			// Cached statically as the part of serviceUrl before "/fs/service". If that text is
			// missing, indexOf gives -1 and substring throws.
			int suffixStart = PayServerConfig.serviceUrl.indexOf("/fs/service");
			serviceBaseUrl = PayServerConfig.serviceUrl.substring(0, suffixStart);
		}

		StringBuilder sb = new StringBuilder(serviceBaseUrl);
		sb.append("/pay/1/q/");
		sb.append(result);
		sb.append("/");
		return sb.toString();
	}

	public final void invokeCallback(int pRet)
	{
		Logger.debug("Webpay invokeCallback: #ret=" + pRet);
		// Cancels everything scheduled, including the CheckLoopTask loop, before the result is
		// delivered.
		TaskScheduler.getInstance().cancelAll();
		Message msg = new Message();
		msg.what = pRet;
		if (handler != null)
		{
			// The Handler was created in the constructor, so the listener runs on the looper of
			// the thread that built this WebPay.
			handler.sendMessage(msg);
		}
	}

	// 页面要求稍后再查询订单：延时后执行页面的queryOrder()
	public final void scheduleCheck(long pDelay)
	{
		// The cast holds because checkLoopTask is final and always set to a CheckLoopTask.
		webView.postDelayed(new QueryOrderTask((CheckLoopTask) checkLoopTask), pDelay);
	}

	// 页面通知的订单结果以其密钥为凭证
	public final boolean checkOrder(String pKey)
	{
		return verifyWebPayKey(pKey);
	}

	public final void notifyPayResult(int pRet)
	{
		if (dialog != null)
		{
			dialog.dismiss();
			// Clearing the reference makes repeated calls skip the dismiss. Afterwards getWebView
			// returns null.
			dialog = null;
		}
		invokeCallback(pRet);
	}

	public final boolean verifyWebPayKey(String pKey)
	{
		boolean isValid = false;
		try
		{
			ValuePair result = new ValuePair();
			// Expected layout: an int with the decoded length, then the encoded bytes. Once
			// decoded, reading is limited to that length.
			byte[] data = Base64Codec.decode(pKey);
			ByteReader r = new ByteReader(data);
			int contentLen = r.readInt();
			byte[] encrypted = r.readBytes(r.remaining());
			byte[] decodedData = YJSDK.YJDecode(encrypted);
			r = new ByteReader(decodedData, contentLen);

			int valid;
			int checksumLength = r.readShort();
			// The checksum length must be non-negative and shorter than what remains. A non-zero
			// length is rejected further down.
			if (checksumLength >= 0 && checksumLength < r.remaining())
			{
				byte[] checksumBytes = new byte[checksumLength];
				r.readBytesInto(checksumBytes, checksumLength);
				int length = r.readShort();
				// The declared body length must be positive and match the remaining bytes exactly.
				if (length > 0 && length == r.remaining())
				{
					if (checksumLength != 0)
					{
						valid = 0;
					}
					else if (r.readInt() != -89828151)
					{
						valid = 0;
					}
					else
					{
						int fieldCount = r.readShort();
						// Fields are a 2-byte number followed by a 2-byte length. Fields 1 to 4
						// skip the length and read fixed-size values. The loop stops early once
						// the reader overflows.
						for (int n = 0; n < fieldCount && !r.overflowed; ++n)
						{
							boolean handled;
							switch (r.readShort())
							{
							case 1:
								r.skip(2); // 跳过长度
								r.readLongLE();
								handled = true;
								break;
							case 2:
								r.skip(2);
								result.tag = r.readInt();
								handled = true;
								break;
							case 3:
								r.skip(2); // 跳过长度
								r.readLongLE();
								handled = true;
								break;
							case 4:
								r.skip(2);
								result.stamp = r.readLongLE();
								handled = true;
								break;
							default:
								handled = false;
								break;
							}

							// 未知字段按其长度跳过
							if (!handled)
							{
								// Unknown fields read their own length and skip that many bytes.
								r.skip(r.readShort());
							}
						}
						// Rejects only when the reader overflowed and has nothing left.
						valid = r.overflowed && r.remaining() <= 0 ? 0 : 1;
					}
				}
				else
				{
					valid = 0;
				}
			}
			else
			{
				valid = 0;
			}

			if (valid != 0)
			{
				// Accepted only when tag is 0 and the stamp equals this instance's requestTime.
				// Any exception leaves the result false.
				if (result.tag == 0)
				{
					if (result.stamp == requestTime)
					{
						isValid = true;
					}
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			Logger.debug("Webpay verifyWebPayKey Throwable: " + e.getMessage());
		}
		return isValid;
	}

	public final void setLoadingVisible(boolean pVisible)
	{
		// Acts only on a change of state, so repeated calls do not restart the animation.
		if (loading != pVisible)
		{
			loading = pVisible;
			if (pVisible)
			{
				loadingIcon.setVisibility(View.VISIBLE);
				loadingIcon.startAnimation(loadingAnimation);
			}
			else
			{
				loadingIcon.setVisibility(View.GONE);
				// Clears the animation so the hidden icon stops spinning.
				loadingIcon.setAnimation(null);
			}
		}
	}

	private int scaleDp(int pSize)
	{
		// Truncates toward zero. For example, 120 at density 1.333 gives 159.
		return (int) (pSize * density);
	}

	/**
	 * Shared by all instances and computed on the first buildPayUrl call.
	 */
	private static String serviceBaseUrl = null;
}
