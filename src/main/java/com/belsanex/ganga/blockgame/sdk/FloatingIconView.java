package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.widget.RelativeLayout;

public final class FloatingIconView extends RelativeLayout {

    public FloatingIconView(Context context) {
        super(context);
        // The background comes from the shared static state. The hotspot is used unless the icon
        // is docked. A docked icon at x 0 gets float_icon_right, and any other docked icon gets
        // float_icon_left.
        if (FloatingMenuView.isHotspot) {
            setBackgroundResource(ResourceLoader.getResId(context, "hotspot"));
        } else if (com.belsanex.ganga.blockgame.sdk.BuoyManager.xPosition == 0) {
            setBackgroundResource(ResourceLoader.getResId(context, "float_icon_right"));
        } else {
            setBackgroundResource(ResourceLoader.getResId(context, "float_icon_left"));
        }
    }

}
