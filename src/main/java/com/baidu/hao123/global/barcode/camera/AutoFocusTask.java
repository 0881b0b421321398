/*
 * Runs the delay step of the focus cycle. It sleeps one second off the main thread, then, holding
 * the manager's lock, restarts focus only if the manager is still active.
 */
package com.baidu.hao123.global.barcode.camera;

import android.os.AsyncTask;

import com.baidu.baidulife.common.util.Logger2;

final class AutoFocusTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException interruptedexception) {
            Logger2.error(AutoFocusManager.TAG, "AutoFocusTask..InterruptedException ,"
                            + interruptedexception.getMessage());
        }
        // stop is synchronized on the same object, so this check sees active either before stop
        // starts or after it has finished, never partway through.
        synchronized (autoFocusManager) {
            if (autoFocusManager.active) {
                autoFocusManager.start();
            }
        }
        return null;
    }
    
    final AutoFocusManager autoFocusManager;

    /**
     * 对焦任务，需要传入一个 <code>AutoFocusManager</code> 对象
     * @param am
     */
    AutoFocusTask(AutoFocusManager am) {
        super();
        autoFocusManager = am;
    }
}
