package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Draggable floating icon window. Most state lives in static fields shared with HideTimer and
 * FloatingIconView, so all instances see and change the same flags.
 */
public final class FloatingMenuView extends RelativeLayout {
    public static Boolean isHotspot = true;
    public static Boolean hideTimerPaused = false;
    public static Boolean isDocked = false;
    public static Boolean isDragging = false;
    public static int savedY = 10;
    static FloatingIconView iconView;
    static Context context;
    public Point position;
    private static CountDownTimer hideTimer = null;
    private float downX;
    private float downY;
    private long downTime;
    private float lastX;
    private float lastY;
    private FloatingMenuListener listener;
    private static int[] stateOrdinalMap;

    /**
     * Built once and cached. It maps BuoyState ordinals to the switch labels: Close 1, Animating
     * 2, Open 3. Any other state stays 0 and reaches the default case. A NoSuchFieldError leaves
     * that entry at 0.
     */
    private static int[] getStateOrdinalMap() {
        int[] result = FloatingMenuView.stateOrdinalMap;
        if (result == null) {
            result = new int[BuoyState.values().length];
            try {
                result[BuoyState.Animating.ordinal()] = 2;
            } catch (NoSuchFieldError ex) {
            }
            try {
                result[BuoyState.Close.ordinal()] = 1;
            } catch (NoSuchFieldError ex) {
            }
            try {
                result[BuoyState.Open.ordinal()] = 3;
            } catch (NoSuchFieldError ex) {
            }
            FloatingMenuView.stateOrdinalMap = result;
        }
        return result;
    }

    /**
     * Replaces the static iconView and context with this instance's. The hide countdown starts
     * unless an earlier finish paused it.
     */
    public FloatingMenuView(Context context) {
        super(context);
        FloatingMenuView.context = context;
        iconView = new FloatingIconView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BuoyManager.hotspotSize, BuoyManager.hotspotSize);
        iconView.setLayoutParams(params);
        addView(iconView);
        position = new Point(0, 0);
        if (hideTimerPaused == false) {
            FloatingMenuView.startHideTimer();
        }
    }

    /**
     * Only one timer is kept. An existing one is cancelled and restarted, so each call begins the
     * 7000 ms countdown again.
     */
    public static void startHideTimer() {
        Logger.debug("mWindowchangView");
        if (FloatingMenuView.hideTimer == null) {
            hideTimer = new HideTimer(7 * 1000, 4 * 1000);
        } else {
            FloatingMenuView.hideTimer.cancel();
        }
        FloatingMenuView.hideTimer.start();
    }

    /**
     * Close while Open only sets the state. Close while already Close rebuilds the layout with
     * just the icon at zero margins. Open is applied only from Close.
     */
    public final void onStateChanged(BuoyState state) {
        if (state == BuoyState.Close) {
            if (BuoyManager.state == BuoyState.Open) {
                BuoyManager.state = BuoyState.Close;
            } else if (BuoyManager.state == BuoyState.Close) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                removeAllViews();
                addView(iconView, params);
            }
        } else {
            if (state == BuoyState.Open) {
                if (BuoyManager.state == BuoyState.Close) {
                    BuoyManager.state = BuoyState.Open;
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        boolean result = false;

        // While animating, touches are consumed and ignored.
        if (BuoyManager.state == BuoyState.Animating) {
            result = true;
        } else {
            switch (getStateOrdinalMap()[BuoyManager.state.ordinal()]) {
                case 1: // Close
                    hideTimerPaused = false;
                    // Any touch on a docked icon restores the hotspot background before the
                    // gesture is handled.
                    if (isDocked == true) {
                        isHotspot = true;
                        isDocked = false;
                        iconView.setBackgroundResource(ResourceLoader.getResId(context, "hotspot"));
                        iconView.invalidate();
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The closed state uses raw screen coordinates because the window
                            // itself moves during the drag.
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            downX = event.getRawX();
                            downY = event.getRawY();
                            downTime = System.currentTimeMillis();
                            break;

                        case MotionEvent.ACTION_MOVE: {
                            isDragging = true;
                            // Moves the window by the change since the previous event. E.g. a last
                            // raw y of 100 and a current one of 112 shift lpm.y by 12. The
                            // listener gets needAdjust false during the drag.
                            int offsetX = (int) ((event.getRawX() - lastX));
                            int offsetY = (int) ((event.getRawY() - lastY));
                            WindowManager.LayoutParams lpm=(WindowManager.LayoutParams) getLayoutParams();
                            // 移动该View
                            lpm.x += offsetX;
                            lpm.y += offsetY;

                            Rect rect = BuoyManager.toRect(lpm);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            if(listener != null) {
                                listener.onPositionChanged(rect,false);
                            }
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                            Logger.debug("MotionEvent.ACTION_UP");
                            isDragging = false;
                            // 使用上一次移动时记录的位置
                            BuoyManager.yPosition = (int) (lastY);
                            if (!hideTimerPaused) {
                                startHideTimer();
                            }
                            // 继续执行与 ACTION_CANCEL 相同的处理
                        case MotionEvent.ACTION_CANCEL: {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            // A tap is under 200 ms and under 10 px on each axis since
                            // ACTION_DOWN. E.g. 150 ms with 4 px of drift counts, 12 px does not.
                            // A tap opens the menu only when dockSide is valid.
                            int absX = (int) Math.abs(event.getRawX() - downX);
                            int absY = (int) Math.abs(event.getRawY() - downY);
                            if ((((System.currentTimeMillis() - downTime) < 200) && (absX < 10) && (absY < 10))
                                    && (BuoyManager.dockSide != DockSide.Invalid)) {
                                if (listener != null) {
                                    listener.onMenuClick(true);
                                }
                            } else {
                                WindowManager.LayoutParams lpm = (WindowManager.LayoutParams) getLayoutParams();
                                // Any end of gesture that is not such a tap records savedY.
                                savedY = lpm.y;

                                Rect rect = BuoyManager.toRect(lpm);
                                int width = rect.width();
                                // Snapping runs only when the icon lies strictly inside the
                                // screen. E.g. screen width 1080, icon width 100, centerX 700 >
                                // 540: left becomes 980 and xPosition records it.
                                if (rect.left > 0) {
                                    if (rect.right < BuoyManager.getInstance().getScreenWidth()) {
                                        if (rect.centerX() > BuoyManager.getInstance().getScreenWidth()/2) {
                                            // Dock to right
                                            rect.right = BuoyManager.getInstance().getScreenWidth();
                                            rect.left = rect.right - width;
                                            BuoyManager.xPosition = rect.left;
                                        } else {
                                            // Dock to left
                                            rect.left = BuoyManager.xPosition = 0;
                                            rect.right = rect.left + width;
                                        }

                                        if(listener != null) {
                                            listener.onPositionChanged(rect, true);
                                        }
                                    }
                                }
                            }
                            break;
                        }

                        default:
                            break;
                    }
                    result = true;
                    break;

                // The open state uses view-local coordinates from getX and getY.
                case 3: // Open
                    isHotspot = true;
                    hideTimerPaused = false;
                    iconView.setBackgroundResource(ResourceLoader.getResId(context, "hotspot"));
                    iconView.invalidate();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            downTime = System.currentTimeMillis();
                            lastX = event.getX();
                            lastY = event.getY();
                            break;

                        case MotionEvent.ACTION_UP:
                            lastX = event.getX();
                            lastY = event.getY();
                            int offsetX = (int) Math.abs(event.getX() - downX);
                            int offsetY = (int) Math.abs(event.getY() - downY);
                            if ((((System.currentTimeMillis() - downTime) < 200) && (offsetX < 10) && (offsetY < 10))) {
                                RectF rect = new RectF(BuoyManager.toRect(iconView.getLayoutParams()));
                                // A tap inside the icon reports onIconTouch. A tap elsewhere goes
                                // to the RelativeLayout handler, and its result is returned.
                                if (rect.contains(event.getX(), event.getY())) {
                                    if (listener != null) {
                                        listener.onIconTouch(true);
                                    }
                                } else {
                                    return super.onTouchEvent(event);
                                }
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            lastX = event.getX();
                            lastY = event.getY();
                            break;

                        default:
                            break;
                    }
                    result = true;
                    break;

                default:
                    result = true;
                    break;
            }
        }

        // True on every path except a tap outside the icon, so this view consumes the gesture.
        return result;
    }

    public final void setListener(FloatingMenuListener listener) {
        this.listener = listener;

    }

}
