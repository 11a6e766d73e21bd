/*
 * Binds PayInfo rows to list items, filling six text views per row from the belsanex_pay_item
 * layout. The constructor keeps the exact list it is given, which PayRecordActivity passes as its
 * static payData. reloadList swaps in a shallow copy, so later changes to the source list show
 * only after the next reloadList.
 */
package com.belsanex.ganga.usercenter.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.usercenter.info.PayInfo;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
	
	private Context context;
	ArrayList payData = new ArrayList();
	public PayRecordAdapter(Context context,ArrayList data)
	{
		this.context = context;
		this.payData = data;
	}

	@Override
	public int getCount() {
		return payData.size();

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh view for every position and ignores convertView, so no row view is
		// reused.
		View view = View.inflate(context, ResourceUtil.getLayoutRes(context,"belsanex_pay_item"), null);
		TextView amount = (TextView) ResourceUtil.findView(context, view, "pay_amount");
		amount.setText(((PayInfo) payData.get(position)).getAmount());
		
		TextView payType = (TextView) ResourceUtil.findView(context, view, "pay_type");
		payType.setText(((PayInfo) payData.get(position)).getPayType());
		
		TextView payResult = (TextView) ResourceUtil.findView(context, view, "pay_result");
		payResult.setText(((PayInfo) payData.get(position)).getPayResult());
		
		TextView gameName = (TextView) ResourceUtil.findView(context, view, "game_name");
		gameName.setText(((PayInfo) payData.get(position)).getGameName());
		
		TextView tradeName = (TextView) ResourceUtil.findView(context, view, "pay_trade");
		tradeName.setText(((PayInfo) payData.get(position)).getOrderId());
		
		TextView timeName = (TextView) ResourceUtil.findView(context, view, "pay_time");
		timeName.setText(((PayInfo) payData.get(position)).getPayTime());
		return view;
	}
	//更新适配器中的数据ArrayList
	public void reloadList(ArrayList payListData) {
		// A copy keeps getCount stable while the activity appends to the source list.
		// notifyDataSetChanged then redraws from the copy.
		payData = (ArrayList) payListData.clone();
		notifyDataSetChanged();
	}
}
