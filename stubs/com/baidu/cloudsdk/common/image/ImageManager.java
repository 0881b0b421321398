/*
 * Stand-in for the share SDK's image loader (com.baidu.cloudsdk.common.image.ImageManager): it reads
 * the image on a thread of its own, through the content resolver or, for http(s), the URL.
 */
package com.baidu.cloudsdk.common.image;

import android.content.Context;
import android.net.Uri;

public final class ImageManager {

    private static final ImageManager instance = new ImageManager();

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return instance;
    }

    public void loadImage(Context context, Uri uri, ImageLoadCallback callback) {
        new Thread(new ImageLoadTask(context, uri, callback)).start();
    }
}
