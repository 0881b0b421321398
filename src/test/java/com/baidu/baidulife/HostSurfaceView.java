package com.baidu.baidulife;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's SurfaceView (robolectric.properties): its holder draws on the surface that AppRunner gives it once the
 * view is laid out in a shown window, a bitmap of the view's size.
 */
@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
    private final Surface holder = new Surface();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** A surface's holder: lockCanvas draws on its bitmap while the surface exists. */
    public static final class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
        public Bitmap bitmap;

        @Override
        public Canvas lockCanvas() {
            return bitmap == null ? null : new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public Rect getSurfaceFrame() {
            return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
