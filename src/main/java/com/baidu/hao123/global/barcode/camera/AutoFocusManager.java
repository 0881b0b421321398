/*
 * Keeps the camera refocusing when its focus mode is "auto" or "macro". start requests a focus.
 * The callback then launches an AutoFocusTask, which waits about a second and calls start again
 * while active is set, so focus repeats until stop. stop cancels the camera's focus and any
 * pending task and clears active. Its methods synchronize on the manager, and the task takes the
 * same lock before checking active.
 */
package com.baidu.hao123.global.barcode.camera;

import android.content.Context;
import android.hardware.Camera;

import com.baidu.baidulife.common.util.Logger2;

import java.util.ArrayList;
import java.util.Collection;

final class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1000L;

    private static final Collection FOCUS_MODES_CALLING_AF;
    static final String TAG = AutoFocusManager.class.getSimpleName();

    static {
        FOCUS_MODES_CALLING_AF = new ArrayList(2);
        FOCUS_MODES_CALLING_AF.add("auto");
        FOCUS_MODES_CALLING_AF.add("macro");
    }

    private final Camera camera;
    boolean active;
    private AutoFocusTask outstandingTask;
    private final boolean useAutoFocus;

    /**
     * Reads the focus mode only once, so later parameter changes do not change useAutoFocus.
     * Focusing begins as soon as the manager is constructed.
     */
    AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        useAutoFocus = FOCUS_MODES_CALLING_AF.contains(focusMode);
        Logger2.info(
                TAG,
                (new StringBuilder("Current focus mode '")).append(focusMode)
                        .append("'; use auto focus? ").append(useAutoFocus)
                        .toString());
        start();
    }

    @Override
    public final synchronized void onAutoFocus(boolean flag, Camera camera1) {
        if (active) {
            outstandingTask = new AutoFocusTask(this);
            outstandingTask.execute(new Object[1]);
        }
    }

    

    final synchronized void start() {
        if (useAutoFocus) { // 对焦模式为auto或macro时
            active = true;
            try {
                // If this throws, no callback arrives, so the cycle stops even though active stays
                // true.
                camera.autoFocus(this);
            } catch (RuntimeException runtimeexception) {
                Logger2.error(TAG, "Unexpected exception while focusing , "
                        + runtimeexception.toString());
            }
        }
    }

    final synchronized void stop() {
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                Logger2.error(TAG, "Unexpected exception while cancelling focusing, "
                                + e.getMessage());
            }
        }
        if (outstandingTask != null) {
            // cancel(true) interrupts a task that is sleeping. The task then sees active as false
            // and does not restart focus.
            outstandingTask.cancel(true);
            outstandingTask = null;
        }
        active = false;
    }
}
