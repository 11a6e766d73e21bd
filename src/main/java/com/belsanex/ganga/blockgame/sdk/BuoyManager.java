/*
 * Shows a small floating button in its own window above other apps and opens a menu dialog beside
 * it. One instance, made by createInstance, keeps the window manager, context, button view, state,
 * dock side and position in static fields that FloatingMenuView and other classes read. The view
 * reports drags through onPositionChanged, which clamps the window to the screen, applies or
 * animates the move, then records which edge the button touches. onMenuClick opens the menu; a
 * menu item click or an icon touch closes it again.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public final class BuoyManager implements View.OnClickListener, FloatingMenuListener {
    /**
     * Set only by createInstance; getInstance logs and returns null before that.
     */
    private static BuoyManager instance;
    public static BuoyState state;
    private static WindowManager windowManager;
    public static FloatingMenuView floatingView;
    private static Context context;
    private FloatingMenuDialog menuDialog;

    /**
     * Side of the square button window in pixels, from 50 dp.
     */
    public static int hotspotSize = 0;
    public static int xPosition = 0;
    /**
     * Top of the button window; two fifths of screen height at construction (1920 * 2 / 5 = 768),
     * and re-read from FloatingMenuView.savedY on each show.
     */
    public static int yPosition = 10;

    /**
     * Edge the button rests against; Invalid while it sits between edges or during a slide.
     */
    public static DockSide dockSide;

    public static BuoyManager getInstance() {
        if (null == instance) {
            Logger.debug("Please create hotspot first");
        }
        return instance;
    }

    /**
     * dpToPx rounds to the nearest pixel: at density 3.0, 50 dp gives (int)(150 + 0.5) = 150. The
     * three later conversions are discarded. The starting y is copied to savedY so the first show
     * uses it.
     */
    private BuoyManager(WindowManager windowManager, Context context) {
        BuoyManager.windowManager = windowManager;
        BuoyManager.context = context;
        state = BuoyState.Close;
        dockSide = DockSide.Left;
        hotspotSize = dpToPx(50, context);
        dpToPx(150, context);
        dpToPx(250, context);
        dpToPx(45, context);
        yPosition = getScreenHeight() * 2 / 5;
        FloatingMenuView.savedY = yPosition;
    }

    /**
     * Only the first call builds the manager; later calls ignore their arguments.
     */
    public static BuoyManager createInstance(WindowManager windowManager, Context context) {
        if (null == instance) {
            instance = new BuoyManager(windowManager, context);
        }
        return instance;
    }

    /**
     * Adds the window only when none exists, but every call unpauses and restarts the view's hide
     * timer.
     */
    public final void showFloatingView() {
        Logger.debug("BuoyWindow showFloatingView");
        yPosition = FloatingMenuView.savedY;
        if (floatingView == null) {
            // The window takes no focus, so input stays with the app below, may extend past screen
            // limits, and uses a system-level overlay type.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);

            // Top-left gravity makes x and y screen offsets, which toRect and the clamping in
            // onPositionChanged assume.
            params.gravity = Gravity.TOP | Gravity.LEFT;

            params.width = hotspotSize;
            params.height = hotspotSize;
            params.x = xPosition;
            params.y = yPosition;
            floatingView = new FloatingMenuView(context);
            floatingView.setListener(this);
            windowManager.addView(floatingView, params);
            floatingView.position = new Point(hotspotSize / 2, hotspotSize / 2);
            state = BuoyState.Close;
        }
        FloatingMenuView.hideTimerPaused = false;
        FloatingMenuView.startHideTimer();
    }

    /**
     * Clearing floatingView makes isFloatOpen false and turns the listener callbacks into no-ops.
     */
    public final void hideFloatingView() {
        Logger.debug("BuoyWindow hideFloatingView");
        if (floatingView != null) {
            if (menuDialog != null)
                menuDialog.dismiss();
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    public static boolean isFloatOpen() {
        return floatingView != null;
    }

    /**
     * Clamps the window to the screen: width 150, r.left 1000, screen width 1080 gives x = 930.
     * With animation and a changed left edge, x slides from the old left to r.left over 500 ms;
     * otherwise the layout is applied at once through updateDockSide.
     */
    @Override
    public final void onPositionChanged(final Rect r, boolean animation) {
        if (floatingView == null)
            return;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingView
                .getLayoutParams();
        Rect oldLocation = toRect(params);
        params.x = r.left;
        params.y = r.top;
        params.width = r.width();
        params.height = r.height();
        if (params.x < 0) {
            params.x = 0;
        }
        if (params.y < 0) {
            params.y = 0;
        }
        if (params.x + params.width > getScreenWidth()) {
            params.x = getScreenWidth() - params.width;
        }
        if (params.y + params.height > getScreenHeight()) {
            params.y = getScreenHeight() - params.height;
        }

        if (animation && Math.abs(oldLocation.left - r.left) > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(oldLocation.left,
                    r.left);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @SuppressLint("NewApi")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (floatingView == null)
                        return;
                    // Each frame writes the interpolated x and calls updateDockSide, which pushes
                    // the layout and recomputes the dock side.
                    int v = (Integer) animation.getAnimatedValue();
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingView
                            .getLayoutParams();
                    params.x = v;
                    updateDockSide(params);
                    Rect rect = toRect(params);
                    floatingView.position.x = rect.centerX();
                    floatingView.position.y = rect.centerY();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @SuppressLint("NewApi")
                @Override
                public void onAnimationStart(Animator animation) {
                    state = BuoyState.Animating;
                    dockSide = DockSide.Invalid;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @SuppressLint("NewApi")
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Uses the requested rect r, not the clamped window; if r touches neither
                    // edge, dockSide keeps what the last frame set.
                    if (r.left == 0) {
                        dockSide = DockSide.Left;
                    } else if (r.right == getScreenWidth()) {
                        dockSide = DockSide.Right;
                    } else {
                        Logger.debug("End move hostpot : INVALID Direction");
                    }
                    state = BuoyState.Close;
                }

                @SuppressLint("NewApi")
                @Override
                public void onAnimationCancel(Animator animation) {
                    state = BuoyState.Close;
                }
            });
            animator.setDuration(500);
            animator.start();

        } else {
            updateDockSide(params);
            Rect rect = toRect(params);
            floatingView.position.x = rect.centerX();
            floatingView.position.y = rect.centerY();
        }
    }

    /**
     * Left when x is 0, Right when the right edge equals screen width, else Invalid; also applies
     * params to the window.
     */
    private void updateDockSide(WindowManager.LayoutParams params) {
        if (params.x == 0) {
            dockSide = DockSide.Left;
        } else if (params.x + params.width == getScreenWidth()) {
            dockSide = DockSide.Right;
        } else {
            dockSide = DockSide.Invalid;
        }

        windowManager.updateViewLayout(floatingView, params);
    }

    /**
     * Opens the menu beside the button, anchored at the view's right edge and the window top.
     * Docked Right uses right gravity and the hide animation style; any other side uses left
     * gravity and the show style.
     */
    @SuppressLint("NewApi")
	@Override
    public final void onMenuClick(boolean touchDown) {
        if (floatingView == null)
            return;
        // Keeps the button from auto-hiding while the menu is open; showFloatingView clears it.
        FloatingMenuView.hideTimerPaused = true;
        int theme = ResourceUtil
                .getStyleId(context, "Theme.Transparent");

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatingView
                .getLayoutParams();
        Rect rect = toRect(layoutParams);
        int showTipX = 0;
        int showTipY = 0;
        int animStyle = 0;
        int gravity = 0;
        if (dockSide == DockSide.Right) {
            showTipX = floatingView.getLeft() + floatingView.getWidth();
            showTipY = rect.top;
            animStyle = ResourceUtil.getStyleId(context,"sf_floating_menu_hide_anim_style");
            gravity = Gravity.RIGHT ;

        } else  {
            showTipX = floatingView.getRight();
            showTipY = rect.top;
            animStyle = ResourceUtil.getStyleId(context,"sf_floating_menu_show_anim_style");
            gravity = Gravity.LEFT ;
        }
        // Each call makes a new dialog and overwrites menuDialog, so later dismiss calls reach
        // only the latest one.
        menuDialog = new FloatingMenuDialog(this, theme);
        menuDialog.showAt(showTipX, showTipY, animStyle , gravity );
        floatingView.onStateChanged(BuoyState.Open);
    }

    /**
     * The argument is not used; closes any showing menu and sets the view to Close.
     */
    @Override
    public final void onIconTouch(boolean isOnButton) {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        if (floatingView != null) {
            floatingView.onStateChanged(BuoyState.Close);
        }
    }

    /**
     * Needs createInstance to have set context first.
     */
    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5F);
    }

    /**
     * Window params give x/y bounds, RelativeLayout params use margins, anything else is placed at
     * the origin.
     */
    public static Rect toRect(ViewGroup.LayoutParams params) {
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) params;
            return new Rect(p.x, p.y, p.x + p.width, p.y + p.height);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
            return new Rect(p.leftMargin, p.topMargin, p.leftMargin + p.width,
                    p.topMargin + p.height);
        } else {
            return new Rect(0, 0, params.width, params.height);
        }
    }

    protected static int getResId(String name) {
        return ResourceUtil.getId(context, name);
    }

    /**
     * Ids are looked up by name on each click; whatever view was clicked, onIconTouch then closes
     * the menu.
     */
    @Override
    public final void onClick(View v) {
        if (floatingView == null)
            return;
        int id = v.getId();
        if (id == getResId("personal")) {
            UserCenterManager.getInstance().openUserCenter(
                    floatingView.getContext());
        } else if (id == getResId("uservice")) {
            UserCenterManager.getInstance().openCustomerService(
                    floatingView.getContext());
        }
        onIconTouch(true);
    }
}
