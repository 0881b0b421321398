/*
 * Decodes the image file named by a NetworkImageView off the UI thread, subsampling it so its
 * longer side roughly fits the display's maximum image size. An out-of-memory error during
 * decoding publishes progress, which shows a toast on the UI thread. On completion the result is
 * applied only if the view is still unloaded and still points to this task, so a stale task cannot
 * overwrite a newer one. A null result shows the view's default image instead.
 */
package com.baidu.baidulife.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.tuanlib.util.DisplayUtil;

/**
 * 异步解码图片文件的任务
 */
final class ImageDecodeTask extends AsyncTask {
    Toast toast;
    final NetworkImageView imageView;

    ImageDecodeTask(NetworkImageView view) {
        super();
        imageView = view;
    }

    /**
     * 解码获得图片
     * @return bitmap 位图
     */
    private Bitmap decodeSampled() {
        final int max = DisplayUtil.getMaxImageSize(imageView.getContext());
        BitmapFactory.Options options;
        int scale = 1;
        Bitmap ret = null;
        /*
         * 先获取度量信息
         */
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageView.filePath, options);
            final int w = options.outWidth;
            final int h = options.outHeight;
            if (w < h) {
                // Integer division followed by the pre-increment below. For example, a 3000x2000
                // image with max 1024 gives 3000/1024 = 2, decoded with inSampleSize 3. An image
                // smaller than max gives 0, so it is decoded at 1.
                scale = h / max;
            } else {
                scale = w / max;
            }
        } catch (final Exception e) {
            return ret;
        }
        /*
         * 按采样比例解码，内存溢出时提示用户
         */
        try {
            options = new BitmapFactory.Options();
            options.inSampleSize = ++scale;
            ret = BitmapFactory.decodeFile(imageView.filePath, options);
        } catch (final OutOfMemoryError e) {
            // On out-of-memory the task still returns null after notifying the user on the UI
            // thread.
            System.gc();
            publishProgress();
        } catch (final Exception e) {
        }
        return ret;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        // A single toast is reused across failures.
        if (null == toast) {
            toast = Toast.makeText(imageView.getContext(), "内存不足，无法显示照片", Toast.LENGTH_LONG);
        } else {
            toast.setText("内存不足，无法显示照片");
        }
        toast.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return decodeSampled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        final Bitmap bm = (Bitmap) result;
        if (null == bm) {
            // Both branches mark the view loaded and clear decodeTask, so any later result from
            // this or an older task is ignored.
            if (Boolean.FALSE == imageView.imageLoaded && (imageView.decodeTask == this)) {
                imageView.setDefaultImage(imageView.defaultImage);
                imageView.imageLoaded = true;
                imageView.decodeTask = null;
            }
        } else {
            if (Boolean.FALSE == imageView.imageLoaded && (imageView.decodeTask == this)) {
                imageView.setImageBitmap(bm);
                imageView.imageLoaded = true;
                imageView.decodeTask = null;
            }
        }
    }

}
