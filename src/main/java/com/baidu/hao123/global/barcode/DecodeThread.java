/*
 * Owns a dedicated looper thread for DecodeHandler. run prepares the looper, creates the handler,
 * releases the latch and then loops until the handler quits it. getHandler blocks callers until
 * the handler exists.
 */
package com.baidu.hao123.global.barcode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread
{
    private final CaptureActivity activity;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;
    public static final String BARCODE_BITMAP = "barcode_bitmap";

    DecodeThread(CaptureActivity captureactivity)
    {
        activity = captureactivity;
        handlerInitLatch = new CountDownLatch(1);
    }

    /**
     * Blocks until run has created the handler. If the wait is interrupted, the exception is
     * swallowed and the handler may still be null.
     */
    final Handler getHandler()
    {
        try
        {
            handlerInitLatch.await();
        }
        catch (InterruptedException interruptedexception)
        {
        }
        return handler;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        // Counting down only after the assignment lets callers released from await() see the
        // handler.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
