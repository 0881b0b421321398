/*
 * Restarts the arrow's spin each time the arrow image is attached to a window. Detaching does
 * nothing.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

final class RotateHeaderAttachListener implements View.OnAttachStateChangeListener {
    final RotateHeaderView owner;

    RotateHeaderAttachListener(RotateHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        owner.arrowImage.startAnimation(owner.rotateAnimation);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

}
