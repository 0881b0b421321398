package com.baidu.baidulife.game.view;

/**
 * On touch-up, clears a control's pressed state only if the finger lifts inside its bounds.
 * Dragging out is handled by TouchMoveRunnable.
 */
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
                view.leftControlGroup.getPressedCount() > 0 && 
                view.leftControlGroup.getBounds().contains(touchX, touchY)) {
            view.leftControlGroup.setPressed(0);
        }
        if (view.rightControlGroup != null &&
                view.rightControlGroup.getPressedCount() > 0 && 
                view.rightControlGroup.getBounds().contains(touchX, touchY)) {
            view.rightControlGroup.setPressed(0);
        }
    }

}
