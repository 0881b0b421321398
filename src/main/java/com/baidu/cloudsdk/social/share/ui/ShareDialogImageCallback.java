/*
 * Receives the result of the asynchronous image load started by ShareDialog and updates that
 * dialog's image preview.
 */
package com.baidu.cloudsdk.social.share.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.cloudsdk.common.image.ImageLoadCallback;

/**
 * 弹窗图片加载回调
 *
 */
final class ShareDialogImageCallback implements ImageLoadCallback {

    /**
     * 所属弹窗
     */
    final ShareDialog dialog;

    /**
     * 分享弹窗
     *
     * @param dialog 弹窗
     */
    ShareDialogImageCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Bitmap bitmap) {
        // A loaded bitmap is shown and checked, so it is kept when sharing; null hides the
        // preview.
        if (bitmap != null) {
            // 显示图片
            this.dialog.imagePreview.setImageBitmap(bitmap);
            this.dialog.imagePreview.setChecked(true);
        } else {
            // 如果加载失败，直接不显示图片
            this.dialog.imagePreview.setVisibility(View.GONE);
        }
    }
}
