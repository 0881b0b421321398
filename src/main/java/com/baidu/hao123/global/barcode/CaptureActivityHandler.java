/*
 * Drives the scan loop on the UI thread. The constructor starts a DecodeThread and the camera
 * preview, then requests a frame that goes to the decode thread's handler as DECODE. Replies
 * arrive here: RESTART_PREVIEW requests again, RETURN_SCAN_RESULT ends the loop and passes the
 * result to the activity, and DECODE_FAIL asks for the next frame.
 */
package com.baidu.hao123.global.barcode;

import android.os.Handler;
import android.os.Message;

import com.baidu.hao123.global.barcode.camera.CameraManager;

/**
 * 扫描界面的消息处理：开始预览，把预览帧交给解码线程，识别成功后交给界面，失败则取下一帧
 */
final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    /** 正在取帧识别；识别成功或退出后为false */
    private boolean scanning;

    CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // The order matters: requestPreviewFrame does nothing unless the camera is already
        // previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    private void restartPreviewAndDecode() {
        scanning = true;
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), CaptureActivity.DECODE);
        activity.drawViewfinder();
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case CaptureActivity.RESTART_PREVIEW:
            restartPreviewAndDecode();
            break;
        case CaptureActivity.RETURN_SCAN_RESULT:
            scanning = false;
            activity.handleDecode((Result) message.obj, null);
            break;
        case CaptureActivity.DECODE_FAIL:
            // A failure that arrives after a result or after quit is ignored, so no further frame
            // is pulled.
            if (scanning) {
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), CaptureActivity.DECODE);
            }
            break;
        }
    }

    /**
     * 停止预览，结束解码线程并等它退出，丢掉还没处理的消息
     */
    final void quitSynchronously() {
        scanning = false;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), CaptureActivity.QUIT).sendToTarget();
        try {
            // Waits at most half a second and swallows an interrupt. The queued messages are
            // removed in either case, so none are handled after quit.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        removeMessages(CaptureActivity.RESTART_PREVIEW);
        removeMessages(CaptureActivity.RETURN_SCAN_RESULT);
        removeMessages(CaptureActivity.DECODE_FAIL);
    }
}
