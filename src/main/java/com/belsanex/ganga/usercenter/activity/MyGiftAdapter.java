/*
 * Row adapter for the claimed-gift tab, reading the activity's receiveData list directly. Each row
 * shows the stored icon, the gift name and its code, and the copy button puts that code on the
 * clipboard.
 */
package com.belsanex.ganga.usercenter.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.GameIconStore;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.usercenter.info.GiftInfo;

import java.util.ArrayList;

public class MyGiftAdapter extends BaseAdapter {
    ArrayList giftData = new ArrayList<GiftInfo>();
    Context context;

    public MyGiftAdapter(Context context, ArrayList giftData) {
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
        View rowView = View.inflate(context, ResourceUtil.getLayoutId(context, "belsanex_my_gift_item"), null);
        ImageView iconImageView = (ImageView) ResourceUtil.findView(context, rowView, "gift_icon");
        iconImageView.setImageBitmap(GameIconStore.loadIcon(context));

        TextView nameTextView = (TextView)ResourceUtil.findView(context, rowView, "gift_name");
        nameTextView.setText(((GiftInfo)giftData.get(position)).getGiftname());
        TextView giftCodeTextView = (TextView)ResourceUtil.findView(context, rowView, "gift_code");
        // The code comes from the code field of the server JSON, parsed in GiftListActivity.
        giftCodeTextView.setText(((GiftInfo)giftData.get(position)).getCode());

        Button button = (Button)ResourceUtil.findView(context, rowView, "btn_copy");
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies only when isget is exactly 1; any other value, which this list can hold
                // because the activity puts every non-zero isget here, does nothing and shows no
                // toast.
                if(((GiftInfo)giftData.get(position)).getIsget() == 1){
                    // Uses android.text.ClipboardManager, whose setText puts plain text on the
                    // clipboard.
                    ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(((GiftInfo) giftData.get(position)).getCode());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rowView;
    }
}
