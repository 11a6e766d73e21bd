package com.miyu.game.lib.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * The game's logo, landscape or portrait, in a full dialog. The library's resources are looked
 * up by name in the app's table.
 */
public class SplashDialog extends Dialog {

	public SplashDialog(Context context, boolean landscape) {
		super(context, context.getResources().getIdentifier("fuse19_style_Dialog",
				"style", context.getPackageName()));
		ImageView logo = new ImageView(context);
		logo.setImageResource(context.getResources().getIdentifier(
				landscape ? "fuse19_img_logo_l" : "fuse19_img_logo_p", "drawable",
				context.getPackageName()));
		setContentView(logo);
	}
}
