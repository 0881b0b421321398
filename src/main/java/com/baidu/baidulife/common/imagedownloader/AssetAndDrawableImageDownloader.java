/*
 * Lets the image loader read images from the app's assets and from drawable resources. When the
 * base downloader passes a URI to getStreamFromOtherSource, the method chooses a branch by URI
 * scheme and returns an InputStream of encoded image bytes. Any other scheme goes back to the base
 * implementation.
 */
package com.baidu.baidulife.common.imagedownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * 扩展uil的ImageDownloader，添加对assets和drawable的支持
 * 
 */
public final class AssetAndDrawableImageDownloader extends
        BaseImageDownloader {
    private Context context;

    public AssetAndDrawableImageDownloader(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * 
     * @param imageUri
     *            the source uri and it's scheme is one of follows:
     *            "assets://image.jpg" 
     *            "drawable://" + id; id is int type
     */
    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra)
            throws IOException {

        // URI.create throws IllegalArgumentException for text that is not a valid URI, such as a
        // path containing spaces, before any branch is tried.
        String scheme = URI.create(imageUri).getScheme();

        InputStream imageStream;

        if ("assets".equals(scheme)) {
              String imageFileName = imageUri.toString().substring("assets://".length());
              imageStream = context.getAssets().open(imageFileName);
        } else if ("drawable".equals(scheme)) {
            String drawableIdString = imageUri.toString().substring("drawable://".length());
            int id = Integer.parseInt(drawableIdString);
            // The cast expects a bitmap drawable; a shape, vector or other drawable type throws
            // ClassCastException here.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(id);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // Re-encodes the bitmap as PNG in memory so the loader receives a stream it can decode
            // like a file. PNG is lossless, so the quality argument 0 does not reduce quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bao);
            byte[] bs = bao.toByteArray();
     
            imageStream = new ByteArrayInputStream(bs);
        } else {
            imageStream = super.getStreamFromOtherSource(imageUri, extra);
        }
        return imageStream;
    }
}
