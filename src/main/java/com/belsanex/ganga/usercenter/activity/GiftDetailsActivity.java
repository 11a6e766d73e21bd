/*
 * Shows one gift from the GiftInfo passed in the intent extra "giftinfo" and lets the user claim
 * it or copy its code. The intent must carry that extra, because reading the name from a missing
 * one throws. The single button follows the gift's isget flag: at 0 it shows the remaining count
 * and claims through GiftManager, and otherwise it shows the code and copies it to the clipboard.
 * A successful claim updates that same GiftInfo object, so the next tap copies instead of
 * claiming.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.GameIconStore;
import com.belsanex.ganga.blockgame.sdk.GiftManager;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.usercenter.info.GiftInfo;

public class GiftDetailsActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View layout = View.inflate(this, ResourceUtil.getLayoutId(this, "belsanex_gift_details"), null);
		setContentView(layout);
		final Intent intent = getIntent();
		final GiftInfo giftinfo = (GiftInfo) intent.getSerializableExtra("giftinfo");

		final View title = ResourceUtil.findView(this, layout, "gift_title");
		// The icon, name, code and copy button are looked up inside the gift_title view, while
		// content and validity come from the whole layout.
		final ImageView icon = (ImageView) ResourceUtil.findView(this, title, "gift_icon");
		final TextView name = (TextView) ResourceUtil.findView(this, title, "gift_name");
		final TextView code = (TextView) ResourceUtil.findView(this, title, "gift_code");
		final Button copy = (Button) ResourceUtil.findView(this, title, "btn_copy");
		final TextView content = (TextView) ResourceUtil.findView(this, layout, "gift_content");
		final TextView validity = (TextView) ResourceUtil.findView(this, layout, "gift_validity");
		icon.setImageBitmap(GameIconStore.loadIcon(this));
		name.setText(giftinfo.getGiftname());

		content.setText(giftinfo.getContent());
		// The leading empty string forces string concatenation, producing start~end.
		validity.setText("" + giftinfo.getStarttime() + "~" + giftinfo.getEndtime());

		String codeValue = "";
		String copyValue = "";
		if (giftinfo.getIsget() == 0) {
			// The sf_gift_remain pattern receives remain first and total second, so remain 3 and
			// total 10 fill its placeholders in that order.
			codeValue = String.format(ResourceUtil.getString(this, "sf_gift_remain"), giftinfo.getRemain(), giftinfo.getTotal());
			copyValue = ResourceUtil.getString(this, "sf_receive");
		} else {
			codeValue = giftinfo.getCode();
			copyValue = ResourceUtil.getString(this, "sf_copy");
		}
		code.setText(codeValue);
		copy.setText(copyValue);

		copy.setOnClickListener(new DebouncedClickListener() {

			@Override
			public void onNoDoubleClick(final View v) {
				// Reads the flag at tap time rather than the value seen in onCreate, so a claim
				// made earlier on this screen switches the button to copying.
				if (giftinfo.getIsget() == 0) {
					GiftManager.getInstance().claimGift(GiftDetailsActivity.this, giftinfo.getGiftid(), new YJInfoListener() {

						@Override
						public void onCallBack(final int resultCode, final String giftCode) {
							if (resultCode == 0) {
								// The claimed code replaces the remaining count, and the button copies it.
								giftinfo.setIsget(1);
								giftinfo.setCode(giftCode);
								code.setText(giftCode);
								copy.setText(ResourceUtil.getString(GiftDetailsActivity.this, "sf_copy"));
								Toast.makeText(getApplicationContext(), "领取成功", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(), "领取失败", Toast.LENGTH_LONG).show();
							}
						}
					});

				} else {
					final ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					// Copies the code held in giftinfo, which after a claim on this screen is the
					// code returned by the callback.
					c.setText(giftinfo.getCode());
					Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_LONG).show();
				}
			}

		});

		final View back = ResourceUtil.findView(this, layout, "btn_back");
		back.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(final View v) {
				finish();
			}

		});
	}

	protected int getResourceId(final String id) {
		return ResourceUtil.getId(this, id);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
