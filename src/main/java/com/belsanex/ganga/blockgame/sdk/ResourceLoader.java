package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;

/**
 * The floating icon's drawables, by name.
 */
public final class ResourceLoader {
    public static int getResId(Context context, String name) {
        return ResourceUtil.getDrawableId(context, name);
    }
}
