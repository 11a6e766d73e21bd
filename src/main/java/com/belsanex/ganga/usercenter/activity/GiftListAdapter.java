/*
 * Row adapter for the unclaimed-gift tab: each row shows the stored icon, the name, the remaining
 * count, a remaining-percent bar and a claim button. The button checks remain and isget on the
 * GiftInfo in the list it shares with GiftListActivity, then calls GiftManager.claimGift. On
 * success it marks that same object claimed and stores its code, so the activity's next refetch
 * moves the gift to the other tab.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.GameIconStore;
import com.belsanex.ganga.blockgame.sdk.GiftManager;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;
import com.belsanex.ganga.usercenter.info.GiftInfo;

import java.util.ArrayList;

public class GiftListAdapter extends BaseAdapter {
    /**
     * Replaced by the list passed to the constructor, which is the activity's own list, not a
     * copy.
     */
    ArrayList giftData = new ArrayList<GiftInfo>();
    Context context;

    public GiftListAdapter(Context context, ArrayList giftData) {
        this.context = context;
        this.giftData = giftData;
    }

    public int getCount() {
        return giftData.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView.
        View rowView = View.inflate(context, ResourceUtil.getLayoutId(context, "belsanex_gift_list_item"), null);
        ImageView iconImageView = (ImageView) ResourceUtil.findView(context, rowView, "gift_icon");
        iconImageView.setImageBitmap(GameIconStore.loadIcon(context));

        TextView nameTextView = (TextView) ResourceUtil.findView(context, rowView, "gift_name");
        nameTextView.setText(((GiftInfo) giftData.get(position)).getGiftname());

        TextView remainTextView = (TextView)ResourceUtil.findView(context, rowView, "gift_remain");
        // The sf_gift_remain format string receives remain first, then total.
        remainTextView.setText(String.format(ResourceUtil.getString(context, "sf_gift_remain"),((GiftInfo) giftData.get(position)).getRemain(),((GiftInfo) giftData.get(position)).getTotal()));

        ProgressBar progressBar = (ProgressBar)ResourceUtil.findView(context, rowView, "gift_remain_progress");
        // Percent remaining, multiplying before dividing: remain 30 of total 120 gives 25, and a
        // total of 0 or less gives 0 instead of dividing.
        int remainRate = ((GiftInfo)giftData.get(position)).getTotal() > 0 ?
                (int)(100 * ((GiftInfo) giftData.get(position)).getRemain() / ((GiftInfo) giftData.get(position)).getTotal()) : 0;
        progressBar.setProgress(remainRate);

        Button receiveButton = (Button)ResourceUtil.findView(context, rowView, "btn_receive");
        receiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run in order: none left, then not yet claimed, otherwise already claimed.
                if(((GiftInfo) giftData.get(position)).getRemain() == 0) {
                    Toast.makeText(context, "该礼包已被领完", Toast.LENGTH_LONG).show();
                } else if(((GiftInfo) giftData.get(position)).getIsget() == 0) {
                    // The context must be an Activity for this cast; GiftListActivity passes
                    // itself.
                    GiftManager.getInstance().claimGift((Activity)context, ((GiftInfo)giftData.get(position)).getGiftid(), new YJInfoListener() {
                        @Override
                        public void onCallBack(int resultCode, String giftCode) {
                            // Updates only the shared GiftInfo; the row stays in this list until
                            // the activity refetches, and a second tap meanwhile hits the
                            // already-claimed branch.
                            if(resultCode == 0) {
                                ((GiftInfo)giftData.get(position)).setIsget(1);
                                ((GiftInfo)giftData.get(position)).setCode(giftCode);
                                Toast.makeText(context, "领取成功", Toast.LENGTH_LONG).show();
                            } else if(resultCode == YJResultData.NETWORK_ERROR) {
                                // 10: network error
                                Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "领取失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "该礼包已领取", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rowView;
    }
}
