/*
 * Holds one pending Handler and message code. The next preview frame is sent to it as a message
 * carrying the width, the height and the frame bytes. The handler is then cleared, so later frames
 * are dropped until setHandler is called again.
 */
package com.baidu.hao123.global.barcode.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 把一帧预览数据交给等待的handler，交出后即清空
 */
final class PreviewCallback implements Camera.PreviewCallback {
    private Handler handler;
    private int message;

    final synchronized void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final synchronized void onPreviewFrame(byte[] data, Camera camera) {
        if (handler != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            handler = null;
        }
    }
}
