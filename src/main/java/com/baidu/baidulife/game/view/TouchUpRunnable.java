/*
 * On touch-up, puts each control that contains the release point back to frame 0, undoing the
 * frame 1 set on touch-down. A control released outside its bounds is left to TouchMoveRunnable,
 * which resets it once a move leaves those bounds.
 */
package com.baidu.baidulife.game.view;

final class TouchUpRunnable implements Runnable {
    
    final GameMainView view;
    private final float touchX;
    private final float touchY;

    TouchUpRunnable(GameMainView view, float touchX, float touchY) {
        this.view = view;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public final void run() {
        if (view.leftControlGroup != null &&
                view.leftControlGroup.size() > 0 && 
                view.leftControlGroup.currentBounds().contains(touchX, touchY)) {
            view.leftControlGroup.selectIndex(0);
        }
        if (view.rightControlGroup != null &&
                view.rightControlGroup.size() > 0 && 
                view.rightControlGroup.currentBounds().contains(touchX, touchY)) {
            view.rightControlGroup.selectIndex(0);
        }
    }

}
