/*
 * Draws the scanner overlay. It masks everything outside the camera manager's framing rectangle,
 * outlines a fixed square computed at construction, and paints a laser bar that moves down each
 * frame with pulsing alpha. While laserContinuedDraw is true, each onDraw schedules a partial
 * redraw after ANIMATION_DELAY ms, so the animation runs as a self-posting loop. Nothing is drawn
 * until setCameraManager is called and the manager returns a framing rectangle.
 */
package com.baidu.hao123.global.barcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.baidulife.R;
import com.baidu.hao123.global.barcode.camera.CameraManager;

public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 5L;
    /**
     * Holds the laser alpha cycle 0, 64, 128, 192, 255, 192, 128, 64, one step per frame. Index 0
     * keeps the array default of 0.
     */
    private static final int[] SCANNER_ALPHA;
    private final int BOUND_MARK_POINT_SIEZ = 8;
    private final int boundMaskColor;
    private CameraManager cameraManager;

    private final int laserColor;
    /**
     * Holds the four corners as x,y pairs, in the A, B, C, D order shown in drawBoundMark.
     */
    private float mBoundMark[] = new float[BOUND_MARK_POINT_SIEZ];
    private float mCurrentLaserPosY = 0;
    private final int maskColor;
    private final Paint paint;
    private final int laserStep = 4;
    private boolean laserContinuedDraw;

    private int scannerAlpha;

    private static final int POINT_SIZE = 6;

    static {
        int i = 1;
        int[] alphas = new int[8];
        alphas[1] = 64;
        alphas[2] = 128;
        alphas[3] = 192;
        alphas[4] = 255;
        alphas[5] = 192;
        alphas[6] = 128;
        alphas[i + 6] = 64;
        SCANNER_ALPHA = alphas;
    }

    public ViewfinderView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        laserContinuedDraw = true;
        // The flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        boundMaskColor = resources.getColor(R.color.viewfinder_boundmask);
        laserColor = resources.getColor(R.color.viewfinder_boundmask);
        scannerAlpha = 0;
        initBoundMarkPos(context);
    }

    /**
     * Joins A-B, A-C, C-D and B-D into the outline. The caller sets the colour and stroke width
     * first.
     */
    private void drawBoundMark(Canvas canvas) {
        // Draw bound mark
        // A |---| B
        // C |---| D
        //
        // A (mBoundMark[0], mBoundMark[1]) mBoundMark 数组索引[0-1]
        // B (mBoundMark[2], mBoundMark[3]) mBoundMark 数组索引[2-3]
        // C (mBoundMark[4], mBoundMark[5]) mBoundMark 数组索引[4-5]
        // D (mBoundMark[6], mBoundMark[7]) mBoundMark 数组索引[6-7]
        canvas.drawLine(mBoundMark[0], mBoundMark[1], mBoundMark[2],
                mBoundMark[3], paint);
        canvas.drawLine(mBoundMark[0], mBoundMark[1], mBoundMark[4],
                mBoundMark[5], paint);
        canvas.drawLine(mBoundMark[4], mBoundMark[5], mBoundMark[6],
                mBoundMark[7], paint);
        canvas.drawLine(mBoundMark[2], mBoundMark[3], mBoundMark[6],
                mBoundMark[7], paint);
    }

    /**
     * Places a square with 300 dp sides, centred horizontally, with its top edge 120 dp down. It
     * reads the static CaptureActivity.density, so that value must already be set. For example, a
     * screen 1080 px wide at density 3 gives a 900 px side, left 90, top 360, right 990 and bottom
     * 1260.
     */
    private void initBoundMarkPos(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(CaptureActivity.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        final int frameWidth = (int) (300 * CaptureActivity.density);

        // 计算扫描框左上角横坐标
        mBoundMark[0] = (screenWidth - frameWidth) / 2;

        // 计算扫描框左上角纵坐标
        mBoundMark[1] = 120 * CaptureActivity.density;

        mBoundMark[2] = mBoundMark[0] + frameWidth;
        mBoundMark[3] = mBoundMark[1];

        mBoundMark[4] = mBoundMark[0];
        mBoundMark[5] = mBoundMark[1] + frameWidth;

        mBoundMark[6] = mBoundMark[2];
        mBoundMark[7] = mBoundMark[5];

    }

    /**
     * Invalidates the whole view, which also restarts the laser loop after it has been paused.
     */
    public final void drawViewfinder() {
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            // cameraManager 还没初始化好
        } else {
            Rect framingRect = cameraManager.getFramingRect();
            if (framingRect == null) {
                // framingRect 还没初始化好
            } else {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                paint.setColor(maskColor);

                // 需要画如下区域： 设framingRect (left, top, right, bottom)
                // 整个画布为(0,0,width,height)
                // 画扫描框四周的4个区域
                canvas.drawRect(0, 0, width, framingRect.top, paint);
                // drawRect excludes its right and bottom edges, so the +1 offsets leave the
                // framing rect's own right column and bottom row unmasked.
                canvas.drawRect(0, framingRect.top, framingRect.left,
                        framingRect.bottom + 1, paint);
                canvas.drawRect(framingRect.right + 1, framingRect.top, width,
                        framingRect.bottom + 1, paint);
                canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

                paint.setColor(boundMaskColor);
                paint.setStrokeWidth(2);
                drawBoundMark(canvas);

                paint.setColor(laserColor);
                paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
                // Moves the alpha index forward by one and wraps it after the eighth entry.
                scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;

                // The first frame starts at 0, which is above top+1, so the bar jumps to top+4 and
                // then moves down 4 px per frame. For example, with top 100 and bottom 300, the
                // bar goes 104, 108, ..., 300 and then back to 104.
                if (mCurrentLaserPosY > framingRect.bottom - 1) {
                    mCurrentLaserPosY = framingRect.top + laserStep;
                } else if (mCurrentLaserPosY < framingRect.top + 1) {
                    mCurrentLaserPosY = framingRect.top + laserStep;
                } else {
                    mCurrentLaserPosY += laserStep;
                }
                // Draws a laser bar laserStep pixels tall, inset 2 px on the left and 1 px on the
                // right.
                canvas.drawRect(framingRect.left + 2, mCurrentLaserPosY,
                        framingRect.right - 1, mCurrentLaserPosY + laserStep,
                        paint);

                if (laserContinuedDraw) {
                    // Only the framing rect, grown by POINT_SIZE on each side, is invalidated.
                    // This limits each animation frame to redrawing that area.
                    postInvalidateDelayed(ANIMATION_DELAY, framingRect.left
                            - POINT_SIZE, framingRect.top - POINT_SIZE,
                            framingRect.right + POINT_SIZE, framingRect.bottom
                                    + POINT_SIZE);

                }
            }
        }
    }

    /**
     * 设置CameraManager的引用：
     * 可以理解为ViewfinderView依赖于CameraManager
     * 
     * @param cameramanager
     */
    public final void setCameraManager(CameraManager cameramanager) {
        cameraManager = cameramanager;
    }

    /**
     * Setting this to false stops the loop after the next draw. Setting it back to true does not
     * redraw by itself; a later invalidate such as drawViewfinder is needed to restart the loop.
     */
    public final void setLaserContinuedDraw(boolean flag) {
        laserContinuedDraw = flag;
    }

    
}
