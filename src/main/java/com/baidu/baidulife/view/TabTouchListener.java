/*
 * Turns a first-pointer touch release on the tab strip into a click at the release x position.
 */
package com.baidu.baidulife.view;

import android.view.MotionEvent;
import android.view.View;

/** 触摸监听器 */
final class TabTouchListener implements View.OnTouchListener {

    final AnimLabelTabGroup group;

    TabTouchListener(AnimLabelTabGroup group) {
        this.group = group;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 只处理第一个触点
        if (event.getActionIndex() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Only y >= 0 is checked, so releases above the view are ignored. The x coordinate
                // is truncated to int before being passed on.
                if (event.getY() >= 0 && group.positionListener != null) {
                    int position = (int) event.getX();
                    group.positionListener.onTabClick(position);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Consumes every first-pointer event, so the ACTION_UP for the gesture reaches this
        // listener.
        return true;
    }

}
