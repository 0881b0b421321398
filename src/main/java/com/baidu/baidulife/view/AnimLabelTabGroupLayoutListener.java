/*
 * Defers building the tab row of an AnimLabelTabGroup until a global layout pass gives the group a
 * nonzero measured width. It then splits that width evenly among the tabs and adds each tab at
 * that size. Finally it sets up the group's indicator, controller and touch listener, in that
 * order.
 */
package com.baidu.baidulife.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class AnimLabelTabGroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AnimLabelTabGroup group;

    AnimLabelTabGroupLayoutListener(AnimLabelTabGroup owner) {
        group = owner;
    }

    @Override
    public final void onGlobalLayout() {
        group.contentWidth = group.getMeasuredWidth();
        group.tabHeight = group.getMeasuredHeight();

        // A zero width means layout has not happened yet, so the listener stays registered and
        // waits for a later pass.
        if (0 != group.contentWidth) {
            group.tabRow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            group.tabWidth = group.contentWidth / group.tabs.size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(group.tabWidth, group.tabHeight);
            int i = 0;
            group.tabCount = group.tabs.size();
            while (i < group.tabs.size()) {
                group.tabRow.addView((View) group.tabs.get(i), params);
                i++;
            }
            AnimLabelTabGroup.layoutIndicator(group);
            AnimLabelTabGroup.createController(group);
            AnimLabelTabGroup.attachTouchListener(group);
        }
    }

}
