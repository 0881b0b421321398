/*
 * Sizes MemCache entries. A Bitmap counts as its height times its row byte count; other values use
 * the base sizing.
 */
package com.baidu.baidulife.view;

import android.graphics.Bitmap;

import com.baidu.tuanlib.util.MemCache;

final class BitmapSizer extends MemCache {

    @Override
    protected final int sizeOf(Object value) {
        final int ret;
        if (value instanceof Bitmap) {
            final Bitmap bm = (Bitmap) value;
            ret = (bm.getHeight() * bm.getRowBytes());
        } else {
            ret = super.sizeOf(value);
        }
        return ret;
    }
}
