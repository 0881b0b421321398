/*
 * On a touch move, puts any control whose bounds no longer contain the pointer back to frame 0, so
 * dragging off a pressed control clears the frame 1 set on touch-down. A control still under the
 * pointer keeps its frame, and a control with no sprites is skipped.
 */
package com.baidu.baidulife.game.view;

import com.baidu.baidulife.game.util.GameLog;

final class TouchMoveRunnable implements Runnable {

    final GameMainView view;
    private final float touchX;
    private final float touchY;

    TouchMoveRunnable(GameMainView view, float touchX, float touchY) {
        this.view = view;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public final void run() {
        GameLog.logDebug("GameMainView", "MotionEvent.ACTION_MOVE");
        if (view.leftControlGroup != null &&
                view.leftControlGroup.size() > 0 && 
                !view.leftControlGroup.currentBounds().contains(touchX, touchY)) {
            view.leftControlGroup.selectIndex(0);
        }
        if (view.rightControlGroup != null &&
                view.rightControlGroup.size() > 0 && 
                !view.rightControlGroup.currentBounds().contains(touchX, touchY)) {
            view.rightControlGroup.selectIndex(0);
        }
    }

}
