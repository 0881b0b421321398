/*
 * Touch interceptor that PopupAttacher installs on a host view. It watches touch-downs and closes
 * the popup when one lands above the anchor, but it never consumes the event.
 */
package com.baidu.baidulife.catalog;

import android.view.MotionEvent;

import com.baidu.baidulife.view.TouchInterceptor;

final class AttacherTouchListener implements TouchInterceptor {
    final PopupAttacher attacher;

    AttacherTouchListener(PopupAttacher popupAttacher) {
        this.attacher = popupAttacher;
    }

    @Override // com.baidu.baidulife.view.TouchInterceptor
    public final Boolean intercept(MotionEvent motionEvent) {
        // A touch-down above the anchor view closes the open popup.
        Boolean bool;
        // Only ACTION_DOWN (0) is considered, and only while the popup is showing and an anchor
        // exists.
        if (motionEvent.getAction() != 0 || this.attacher.popup == null || !this.attacher.popup.isShowing() || this.attacher.anchorView == null) {
            bool = false;
        } else {
            int rawY = (int) motionEvent.getRawY();
            int[] iArr = new int[2];
            this.attacher.anchorView.getLocationOnScreen(iArr);
            // Compares screen coordinates. With the anchor's top at y=300, a touch at rawY 120
            // dismisses the popup; a touch at rawY 450 does not.
            bool = rawY < iArr[1] ? true : false;
        }
        if (bool) {
            this.attacher.dismiss();
        }
        // Every branch returns false, so the event still reaches the host view after a dismissal.
        return false;
    }
}
