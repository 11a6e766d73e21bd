/*
 * Shows the signed-in user's payment history as a paged list of up to 30 rows per request.
 * onCreate builds the list and, when the static payData is empty, requests the first page.
 * Reaching the bottom and letting the list stop asks for the next page, at an offset equal to the
 * number of rows loaded so far. Replies come through a YJInfoListener and are parsed into PayInfo
 * rows appended to payData. They reach the UI as messages to mHandler, which refreshes the adapter
 * or shows a toast, while the loading field keeps a page from being requested twice.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.Logger;
import com.belsanex.ganga.blockgame.sdk.PayConfigManager;
import com.belsanex.ganga.blockgame.sdk.PayRecordResponseHandler;
import com.belsanex.ganga.blockgame.sdk.PayOrder;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.blockgame.sdk.ResponseCallback;
import com.belsanex.ganga.blockgame.sdk.SdkHelper;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;
import com.belsanex.ganga.usercenter.info.PayInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordActivity extends Activity {

	/**
	 * Page size sent with each request. A row count that is a positive multiple of this means the
	 * last page came back full, so more rows may exist.
	 */
	private static final int MAX_COUNT = 30;
	/**
	 * Message codes for mHandler, posted through sendMessage from the request callback and from
	 * parsePayRecord.
	 */
	public static final int GET_PAYRECORD_SUCCESS = 1;
	public static final int GET_PAYRECORD_ERROR = 2;
	/**
	 * Static, so loaded rows and the offset outlive this activity;
	 * UserCenterActivity.clearPayRecord resets all three fields.
	 */
	public static ArrayList payData = new ArrayList();
	/**
	 * Offset for the next request, set to payData.size() just before getPayList reads it.
	 */
	public static int index = 0;
	/**
	 * Set by onScroll while the last row is visible and read when scrolling stops. It is static
	 * like payData, so it persists across instances.
	 */
	public static boolean loadFlag = false;
	/**
	 * True from a request until mHandler handles its reply, so a page is asked for only once.
	 */
	boolean loading = false;
	PayRecordAdapter adapter;
	ListView payList;
	TextView emptyTip;

	// 下标为paytype-1，paytype为16时取余额支付
	private final String[] paytypeMap = { "易接支付", "支付宝", "微信", "支付宝", "微信",
			"银联", "余额支付" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = View.inflate(this,
				ResourceUtil.getLayoutRes(this, "belsanex_pay_record"), null);
		setContentView(rootView);

		View back = ResourceUtil
				.findView(PayRecordActivity.this, rootView, "btn_back");
		back.setOnClickListener(new DebouncedClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});

		payList = (ListView) ResourceUtil.findView(this, rootView, "pay_list");
		emptyTip = (TextView) ResourceUtil.findView(this, rootView,
				"empty_tip");

		payList.setOnScrollListener(new OnScrollListener() {
			// 滚到底部并停止滚动时加载下30条数据
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Both the bottom check and the idle state are needed, since onScroll fires over
				// and over mid-fling; loading waits until the list settles. Example: with 60 rows
				// the next request uses offset 60, while with 45 rows the last page was short and
				// nothing is requested.
				if (loadFlag && !loading && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (payData.size() >= MAX_COUNT
							&& payData.size() % MAX_COUNT == 0) {
						index = payData.size();
						getPayList();
						// Cleared so that another request needs the user to scroll to the bottom
						// again.
						loadFlag = false;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 是否已滚到底部
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount > 0) {
					loadFlag = true;
				} else {
					loadFlag = false;
				}
			}
		});

		// The adapter starts on the static list itself. mHandler later hands it a copy through
		// reloadList.
		adapter = new PayRecordAdapter(activity, payData);
		payList.setAdapter(adapter);

		// Rows kept from an earlier visit are shown without a new request. Only an empty list
		// triggers a request at the current index.
		if (payData.size() == 0) {
			getPayList();
		}
		Logger.debug("PayRecordActivity onCreate payData.size()="
				+ payData.size());
	}

	public void getPayList() {
		// 获取消费记录
		PayConfigManager payConfigManager = PayConfigManager.getInstance();
		// Read before the request, so the offset stays fixed even if index changes while the reply
		// is pending.
		int offset = PayRecordActivity.index;
		loading = true;
		YJInfoListener callback = new YJInfoListener() {
			public void onCallBack(int code, String result) {
				// Code 0 with an empty body counts as success with no new rows. mHandler then
				// shows the empty tip only if nothing was loaded before.
				if (code == 0) {
					if (result.isEmpty()) {
						sendMessage(GET_PAYRECORD_SUCCESS, "");
					} else {
						parsePayRecord(result);
					}
				} else if (code == YJResultData.NETWORK_ERROR) {
					sendMessage(GET_PAYRECORD_ERROR, "网络错误");
				} else {
					sendMessage(GET_PAYRECORD_ERROR, result);
				}
			}
		};
		RequestBody params = new RequestBody();
		// Parameters go in this order: offset, then page size, then the flag.
		params.addIntParam(offset);
		params.addIntParam(PayRecordActivity.MAX_COUNT);
		// Flag is 1 when PayOrder.isReady(), otherwise 0.
		params.addFlagParam(PayOrder.isReady() ? 1 : 0);
		RequestSender sender = new RequestSender();
		ResponseCallback responseHandler = new PayRecordResponseHandler(
				payConfigManager, callback);
		// The reply goes to PayRecordResponseHandler, which is given the callback built above.
		sender.sendWithData(activity, 2, false, params, TypeCodes.TYPE_45,
				TypeCodes.TYPE_46, responseHandler);
	}

	protected int getResourceId(String type) {
		return ResourceUtil.getIdRes(this, type);
	}

	private Activity activity = PayRecordActivity.this;

	/**
	 * Created with the no-argument Handler constructor while the activity is constructed, so
	 * messages are handled on that thread's looper, where the views can be updated.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			SdkHelper.dismissLoadingDialog();
			// Cleared for success and error alike, so a failed page can be retried by scrolling to
			// the bottom again.
			loading = false;
			switch (msg.what) {
			case GET_PAYRECORD_SUCCESS:
				if (payData.size() == 0) {
					emptyTip.setVisibility(View.VISIBLE);
					payList.setVisibility(View.INVISIBLE);
				} else {
					// Hands the adapter a copy of payData, so rows appended later stay hidden
					// until the next successful reply.
					adapter.reloadList(payData);
				}

				break;
			case GET_PAYRECORD_ERROR:
				String respError = String.valueOf(msg.obj);
				// sendMessage always passes a string. An empty one, as a parse failure sends,
				// falls back to the generic failure text.
				if (respError == null || respError.isEmpty()) {
					respError = "获取消费记录失败";
				}
				Toast.makeText(PayRecordActivity.this.getApplicationContext(),
						respError, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Wraps what and content in a new Message so that callback code reaches mHandler rather than
	 * touching views itself.
	 */
	final void sendMessage(int what, String content) {
		Message message = new Message();
		message.what = what;
		message.obj = content;
		mHandler.sendMessage(message);
	}

	/**
	 * Appends to payData and never clears it. On JSONException, rows added before the failure stay
	 * and the error message is posted.
	 */
	final void parsePayRecord(String json) {

		// The callback in getPayList sends empty results to sendMessage, so this branch is reached
		// only by a direct call with empty text.
		if (json.isEmpty()) {
			if (payData.size() == 0) {
				emptyTip.setVisibility(View.VISIBLE);
				payList.setVisibility(View.INVISIBLE);
			}
			return;
		}
		try {
			// parsePayRecord 消费记录
			JSONArray paylist = new JSONArray(json);
			for (int i = 0; i < paylist.length(); i++) {
				JSONObject obj = paylist.getJSONObject(i);
				PayInfo payInfo = new PayInfo();
				if (obj.has("amount")) {
					// Divided by 100 as a float: 1250 gives 12.5, which the sf_pay_amount format
					// then renders.
					float amount = (float) obj.getLong("amount") / 100;
					payInfo.setAmount(String.format(
							ResourceUtil.getString(PayRecordActivity.this,
									"sf_pay_amount"), amount));
				}
				if (obj.has("paytype")) {
					String paytypeStr = "";
					// paytype 16 maps to the last entry and 1 maps to index 0; zero, negative or
					// unknown values leave the type text empty.
					if (obj.getInt("paytype") == 16) {
						paytypeStr = paytypeMap[6];
					} else if (obj.getInt("paytype") > 0 && obj.getInt("paytype") <= paytypeMap.length) {
						// Example: paytype 3 selects paytypeMap[2]. A paytype of 7 also reaches
						// the last entry, the same entry as 16.
						paytypeStr = paytypeMap[obj.getInt("paytype") - 1];
					}
					payInfo.setPayType(String.format(
							ResourceUtil.getString(PayRecordActivity.this,
									"sf_pay_method"), paytypeStr));
				}
				if (obj.has("payresult")) {
					String payresultStr = "";
					// Only payresult 1 reads as success. Any other number reads as failure.
					if (obj.getInt("payresult") == 1) {
						payresultStr = "支付成功";
					} else {
						payresultStr = "支付失败";
					}
					payInfo.setPayResult(String.format(
							ResourceUtil.getString(PayRecordActivity.this,
									"sf_pay_result"), payresultStr));
				}
				if (obj.has("game")) {
					payInfo.setGameName(String.format(ResourceUtil.getString(
							PayRecordActivity.this, "sf_game"), obj
							.getString("game")));
				}
				if (obj.has("trade")) {
					payInfo.setOrderId(String.format(ResourceUtil.getString(
							PayRecordActivity.this, "sf_pay_order"), obj
							.getString("trade")));
				}
				if (obj.has("time")) {
					// Taken as milliseconds since the epoch, as Date(long) expects, and formatted
					// in the device's default time zone.
					long timeLong = obj.getLong("time");
					Date dt = new Date(timeLong);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String time = simpleDateFormat.format(dt);
					payInfo.setPayTime(String.format(ResourceUtil.getString(
							PayRecordActivity.this, "sf_pay_time"), time));
				}
				// Each key is optional. A missing key leaves that PayInfo field unset, but the row
				// is still added.
				payData.add(payInfo);
			}
			// Posted only after the whole array is read, so mHandler refreshes the adapter once
			// per page.
			sendMessage(GET_PAYRECORD_SUCCESS, "");
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(GET_PAYRECORD_ERROR, "");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
