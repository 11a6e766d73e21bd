/*
 * Menu dialog shown beside the floating button, built on the activity from ActivityHolder. showAt
 * inflates the menu layout, routes its two item clicks to BuoyManager, positions the window with
 * the given animation style, and shows it; touching outside closes it.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class FloatingMenuDialog extends Dialog {
    
    private Context context;
    private Window window = null;
    private BuoyManager hotspot;

    public FloatingMenuDialog(BuoyManager floatingWindow, int theme) {
        super(ActivityHolder.getActivity(), theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = ActivityHolder.getActivity();
        hotspot = floatingWindow;
    }

    public final void showAt(final int x, final int y,final int animStyle , final int gravity) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(
                ResourceUtil.getLayoutId(context,
                        "belsanex_floating_menu"), null);
        // BuoyManager.onClick matches these same resource ids.
        mainView.findViewById(BuoyManager.getResId("personal")).setOnClickListener(hotspot);
        mainView.findViewById(BuoyManager.getResId("uservice")).setOnClickListener(hotspot);

        this.setContentView(mainView);

        window = this.getWindow();
        window.setWindowAnimations(animStyle);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x;
        wl.y = y;

        // TOP is always added, so y counts from the top and gravity only picks the side that x is
        // measured from.
        wl.gravity = Gravity.TOP | gravity;

        window.setAttributes(wl);
        this.setCanceledOnTouchOutside(true);
        this.show();
    }
}
