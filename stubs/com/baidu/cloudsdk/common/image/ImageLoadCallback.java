/*
 * Stand-in for the share SDK's image callback (com.baidu.cloudsdk.common.image.ImageLoadCallback):
 * called on the main looper with the image, or null when it could not be loaded.
 */
package com.baidu.cloudsdk.common.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onComplete(Bitmap bitmap);
}
