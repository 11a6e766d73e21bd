/*
 * Saves an image of the quick-registration panel so the user keeps a copy of the account details.
 * Running on its own thread, it crops the quick_reg layout's area out of the dialog window's
 * drawing cache. It writes the crop as a PNG to usersys/screenshot.png on external storage, adds
 * it to the media store and requests a media scan. It then posts 1 to the dialog's handler on
 * success or 2 on failure.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ScreenshotTask implements Runnable {

    private QuickRegDialog dialog;

    ScreenshotTask(QuickRegDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int[] location = new int[2];
        RelativeLayout belsanexQuickReg = (RelativeLayout) dialog.findViewById(dialog.getResId("quick_reg"));
        // getLocationInWindow gives the panel's offset within the window, which is the coordinate
        // space of the decor view's drawing cache.
        belsanexQuickReg.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        View rootView = dialog.getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap bitmap = rootView.getDrawingCache();
        if (bitmap != null) {
            try {
                Bitmap belsanexBitmap = Bitmap.createBitmap(belsanexQuickReg.getWidth(), belsanexQuickReg.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(belsanexBitmap);
                Paint paint = new Paint();
                // Example: a panel at (40, 100) sized 600 by 400 copies the source rect (40, 100,
                // 640, 500) into the destination (0, 0, 600, 400), so the output bitmap holds only
                // the panel.
                Rect srcRect = new Rect(x, y, x + belsanexQuickReg.getWidth(), y + belsanexQuickReg.getHeight());
                Rect desRect = new Rect(0, 0, belsanexQuickReg.getWidth(), belsanexQuickReg.getHeight());
                canvas.drawBitmap(bitmap, srcRect, desRect, paint);

                File sdcardDir = Environment.getExternalStorageDirectory();
                String sdcardPath = sdcardDir.getAbsolutePath();
                File file = new File(sdcardPath, "usersys");
                if (!file.exists()) {
                    file.mkdir();
                }
                File uploadFile = new File(file, "screenshot.png");
                try {
                    // Any earlier screenshot is deleted first, so each run leaves only the latest
                    // one.
                    if (uploadFile.exists()) {
                        uploadFile.delete();
                    }
                    uploadFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(uploadFile)) {
                    belsanexBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                }

                // Besides the media store insert, a scan broadcast is sent for the file itself so
                // that it gets indexed.
                MediaStore.Images.Media.insertImage(dialog.activity.getContentResolver(), uploadFile.getAbsolutePath(), "screenshot.png", null);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(uploadFile);
                intent.setData(uri);
                dialog.activity.sendBroadcast(intent);
                dialog.handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.handler.sendEmptyMessage(2);
            }

        } else {
            dialog.handler.sendEmptyMessage(2);
        }

    }
}
