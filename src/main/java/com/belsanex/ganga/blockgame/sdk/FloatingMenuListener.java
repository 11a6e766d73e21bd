package com.belsanex.ganga.blockgame.sdk;

import android.graphics.Rect;

/**
 * Callbacks from FloatingMenuView. needAdjust is true only for the final snapped position, and
 * false during a drag.
 */
public interface FloatingMenuListener {
    void onPositionChanged(final Rect position, final boolean needAdjust);

    void onMenuClick(final boolean isExpand);

    void onIconTouch(final boolean isExpand);
}
