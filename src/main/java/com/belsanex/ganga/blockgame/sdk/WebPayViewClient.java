package com.belsanex.ganga.blockgame.sdk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;

final class WebPayViewClient extends WebViewClient
{
 WebPayViewClient(WebPay pWebPay, Activity pActivity)
 {
  webPay = pWebPay;
  activity = pActivity;
 }

 @Override
 public final void onPageFinished(WebView pView, String pUrl)
 {
  Logger.debug("Webpay onPageFinished url=" + pUrl);
  super.onPageFinished(pView, pUrl);
  // Same base as in buildPayUrl. If "/fs/service" is missing from serviceUrl, substring throws
  // here.
  int suffixStart = PayServerConfig.serviceUrl.indexOf("/fs/service");
  // Pages from the pay server leave the loading icon showing. Only pages from other hosts hide it.
  if (!pUrl.startsWith(PayServerConfig.serviceUrl.substring(0, suffixStart)))
  {
   webPay.setLoadingVisible(false); // 非本服务器的页面加载完毕即关闭加载提示
  }
 }

 @Override
 public final void onReceivedError(WebView pView, int pErrorCode, String pDescription, String pFailingUrl)
 {
  Logger.debug("Webpay onReceivedError errorCode=" + pErrorCode + pDescription + pFailingUrl);
  Toast.makeText(activity, pDescription, Toast.LENGTH_SHORT).show();
  webPay.setLoadingVisible(false);
  // Hides the WebView so the error page is not shown inside the dialog.
  webPay.webView.setVisibility(View.GONE);
 }

 @Override
 public final boolean shouldOverrideUrlLoading(WebView pView, String pUrl) 
 {
  Logger.debug("Webpay shouldOverrideUrlLoading url=" + pUrl);
  // Returning true tells the WebView not to load the URL itself.
  boolean result = false;
  
  // Alipay links launch the app but do not start the return check loop.
  if (pUrl.startsWith("alipays://"))
  {
   result = true;
   webPay.payAppLaunched = true;
   try
   {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
    pView.getContext().startActivity(intent);
   }
   catch (Throwable e)
   {
    e.printStackTrace();
    Toast.makeText(pView.getContext(), "启动失败，需要安装支付宝", Toast.LENGTH_SHORT).show();
   }
  }
  else if(pUrl.startsWith("weixin://"))
  {
   result = true;
   webPay.payAppLaunched = true;
   try
   {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
    pView.getContext().startActivity(intent);
    // Read right after startActivity. CheckLoopTask keeps polling while the top activity differs
    // from this name, and queries the order once they match again.
    webPay.lastTopActivity = ((ActivityManager) webPay.getWebView().getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
    // The first check runs after 2000 ms, and later checks run every 1000 ms.
    TaskScheduler.getInstance().postDelayed(webPay.checkLoopTask, 2000);
   }
   catch (Throwable e)
   {
    Logger.debug("Webpay shouldOverrideUrlLoading Throwable:" + e.getMessage());
    Toast.makeText(pView.getContext(), "启动失败，需要安装微信", Toast.LENGTH_SHORT).show();
   }
  }
  else if(pUrl.startsWith("intent:"))
  {
   result = true;
   try
   {
    Intent i = Intent.parseUri(pUrl, Intent.URI_INTENT_SCHEME);
    i.addCategory(Intent.CATEGORY_BROWSABLE);
    // Clearing the component lets the system choose the receiving app instead of the one named in
    // the URI.
    i.setComponent(null);
    activity.startActivity(i);
   }
   catch (URISyntaxException | ActivityNotFoundException e)
   {
    // Parse or launch failures are only logged. The URL is still marked as handled, so nothing
    // loads in the WebView.
    e.printStackTrace();
   }
  }
  else
  {
   // Ordinary page navigation resets the flag and loads in the WebView.
   webPay.payAppLaunched = false;
  }
  
  return result;
 }
 
 @SuppressLint("NewApi") 
 @Override
 public final WebResourceResponse shouldInterceptRequest(WebView pView, String pUrl)
 {
  Logger.debug("Webpay shouldInterceptRequest request=" + pUrl);
  WebResourceResponse response = null;

  // The .jpg name is answered with PNG data and the image/png type.
  if (pUrl.endsWith("appic.jpg") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB))
  {
   ByteArrayOutputStream out = null;
   ByteArrayInputStream in = null;
   try
   {
    out = new ByteArrayOutputStream();
    ResourceUtil.loadBitmap(webPay.context.getPackageName()).compress(Bitmap.CompressFormat.PNG, 100, out);
    in = new ByteArrayInputStream(out.toByteArray());
    response = new WebResourceResponse("image/png", null, in);
    // Closing a ByteArrayInputStream in finally has no effect, so the returned stream stays
    // readable.
    return response;
   }
   catch (Throwable t)
   {
    t.printStackTrace();
   }
   finally
   {
    if (out != null)
    {
     try
     {
      out.close();
     }
     catch (IOException e)
     {
     }
    }
    if (in != null)
    {
     try
     {
      in.close();
     }
     catch (IOException e)
     {
     }
    }
   }
  }

  // 图标生成失败或其它请求交给默认处理
  response = super.shouldInterceptRequest(pView, pUrl);
  // Reached when icon creation failed or the URL is not the icon, so the default handling applies.
  return response;
 }

 private WebPay webPay;
 private final Activity activity;
}
