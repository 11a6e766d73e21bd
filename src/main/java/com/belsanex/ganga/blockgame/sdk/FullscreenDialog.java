/*
 * Builds a dialog on the platform Theme style with no title bar, a window that pans when the soft
 * keyboard appears, and an optional fullscreen flag. All window features are set in the
 * constructor, because Android requires requestWindowFeature to run before the dialog's content is
 * created.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public final class FullscreenDialog extends Dialog{

    public FullscreenDialog(Context context, boolean fullscreen){
        super(context, android.R.style.Theme);

        // Only an Activity context becomes the owner activity; any other context leaves the owner
        // unset.
        if (context instanceof Activity){
            Activity activity = (Activity)context;
            setOwnerActivity(activity);
        }

        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Panning moves the window up to keep the focused field visible, instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 如果需要的话，切换至全屏模式
        if (fullscreen){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
}
