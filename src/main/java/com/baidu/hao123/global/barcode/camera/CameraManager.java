/*
 * Owns one Camera and the state derived from it. openDriver opens the camera if needed, binds the
 * preview surface, picks the preview size nearest the view's pixel count and records both sizes.
 * startPreview and stopPreview switch preview and autofocus on and off. requestPreviewFrame hands
 * the next single frame to a Handler through the shared PreviewCallback. The framing rect is
 * computed lazily in view pixels and mapped into preview-frame coordinates; both results are
 * cached until the driver is reopened or closed. Every public method synchronizes on the instance.
 */
package com.baidu.hao123.global.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.baidu.baidulife.common.util.Logger2;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头管理：打开和关闭摄像头、预览、取预览帧、闪光灯，以及取景框在界面上和在预览帧中的位置
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private final Context context;
    private final PreviewCallback previewCallback;
    private Camera camera;
    /**
     * Present only between startPreview and stopPreview.
     */
    private AutoFocusManager autoFocusManager;
    /**
     * Gates startPreview and requestPreviewFrame; startPreview sets it and stopPreview clears it.
     */
    private boolean previewing;
    /** 预览界面的宽高 */
    private Point viewSize;
    /** 预览帧的宽高，摄像头给出的方向 */
    private Point previewSize;
    /**
     * Both cached rects are reset in openDriver and closeDriver, so they are recomputed from the
     * new sizes.
     */
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        this.context = context;
        previewCallback = new PreviewCallback();
    }

    /**
     * 取最接近界面像素数的预览尺寸
     */
    private static Camera.Size findPreviewSize(Camera.Parameters parameters, int pixels) {
        // Keeps the size whose width*height is closest to pixels; on a tie the earlier entry
        // stays, because the comparison is strict. Example: pixels 1080*1920=2073600 with sizes
        // 1920x1080 and 1280x720 gives 1920x1080. A null or empty list gives null.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - pixels)
                        < Math.abs(best.width * best.height - pixels)) {
                    best = size;
                }
            }
        }
        return best;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开摄像头并设置预览界面和预览尺寸
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // A second call reuses the open camera and only rebinds the surface and recomputes the
        // sizes.
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no back-facing camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);

        Rect frame = holder.getSurfaceFrame();
        // Falls back to the display size when the surface has no size yet.
        if (frame != null && frame.width() > 0 && frame.height() > 0) {
            viewSize = new Point(frame.width(), frame.height());
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            viewSize = new Point(metrics.widthPixels, metrics.heightPixels);
        }
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = findPreviewSize(parameters, viewSize.x * viewSize.y);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            // A rejected size is only logged; previewSize is read back from the camera below, so
            // it reflects the size in use rather than the requested one.
            try {
                theCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                Logger2.error(TAG, "Camera rejected preview size " + size.width + "x" + size.height);
            }
        }
        // 竖屏时预览帧仍是横的，显示时转90度
        if (viewSize.y > viewSize.x) {
            theCamera.setDisplayOrientation(90);
        }
        Camera.Size actual = theCamera.getParameters().getPreviewSize();
        previewSize = new Point(actual.width, actual.height);
        framingRect = null;
        framingRectInPreview = null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(context, camera);
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clears the pending handler, so a frame delivered after stop is not sent on.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * 开关闪光灯，不支持时不做处理
     */
    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // Only a mode the camera lists is set, so a device without torch support is left
            // unchanged.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * 取一帧预览交给handler：what为message，arg1、arg2为帧的宽高，obj为帧数据
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            // One-shot: each call delivers at most one frame, and the caller must ask again for
            // the next one.
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 取景框在预览界面上的位置：宽300dp的正方形，水平居中，距顶部120dp
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            // Before openDriver there is no view size, so this returns null and caches nothing.
            if (camera == null || viewSize == null) {
                return null;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Example with density 3 and a 1080x1920 view: size=min(900,1080)=900,
            // left=(1080-900)/2=90, top=min(360,1920-900)=360, which gives the rect
            // (90,360,990,1260).
            int size = Math.min((int) (300 * density), Math.min(viewSize.x, viewSize.y));
            int left = (viewSize.x - size) / 2;
            int top = Math.min((int) (120 * density), viewSize.y - size);
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * 取景框在预览帧中的位置
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            if (rect == null || previewSize == null) {
                return null;
            }
            Rect inPreview = new Rect();
            // Example with a 1080x1920 view, a 1920x1080 preview and the rect (90,360,990,1260):
            // left=360*1920/1920=360, right=1260, top=(1080-990)*1080/1080=90, bottom=990, which
            // gives (360,90,1260,990).
            if (viewSize.y > viewSize.x) {
                // 预览帧转了90度显示：界面的纵向是帧的横向，界面的右边是帧的上边
                inPreview.left = rect.top * previewSize.x / viewSize.y;
                inPreview.right = rect.bottom * previewSize.x / viewSize.y;
                inPreview.top = (viewSize.x - rect.right) * previewSize.y / viewSize.x;
                inPreview.bottom = (viewSize.x - rect.left) * previewSize.y / viewSize.x;
            } else {
                inPreview.left = rect.left * previewSize.x / viewSize.x;
                inPreview.right = rect.right * previewSize.x / viewSize.x;
                inPreview.top = rect.top * previewSize.y / viewSize.y;
                inPreview.bottom = rect.bottom * previewSize.y / viewSize.y;
            }
            // Clips the result to the frame bounds when the two overlap.
            inPreview.intersect(0, 0, previewSize.x, previewSize.y);
            framingRectInPreview = inPreview;
        }
        return framingRectInPreview;
    }
}
