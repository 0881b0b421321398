/*
 * Part of the share SDK stand-in: loads one image off the main thread, then runs again on the main
 * looper to hand it to the callback.
 */
package com.baidu.cloudsdk.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class ImageLoadTask implements Runnable {

    private final Context context;
    private final Uri uri;
    private final ImageLoadCallback callback;
    private boolean loaded;
    private Bitmap bitmap;

    ImageLoadTask(Context context, Uri uri, ImageLoadCallback callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (loaded) {
            callback.onComplete(bitmap);
            return;
        }
        InputStream in = null;
        try {
            String scheme = uri.getScheme();
            in = "http".equals(scheme) || "https".equals(scheme) ? new URL(uri.toString()).openStream()
                    : context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        loaded = true;
        new Handler(Looper.getMainLooper()).post(this);
    }
}
