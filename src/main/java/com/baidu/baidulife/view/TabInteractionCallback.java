/*
 * Turns indicator touches, drags, clicks and animation events into tab-group state changes and tab
 * listener callbacks. It uses three indices on the group: selectedIndex is the last settled tab,
 * currentIndex is the target, and pendingIndex is the tab under the indicator while dragging. A
 * drag or click sets currentIndex and calls moveToTab. onSettled then reports the change and
 * records selectedIndex.
 */
package com.baidu.baidulife.view;

/** 交互事件回调 */
final class TabInteractionCallback implements TabInteractionListener {

    final AnimLabelTabGroup group;

    TabInteractionCallback(AnimLabelTabGroup group) {
        this.group = group;
    }

    @Override
    public void onTouchDown() {
        // Dragging starts from the settled tab, so the first onDragMove compares against it.
        group.pendingIndex = group.selectedIndex;
    }

    @Override
    public void onTouchUp(int position) {
        // 移动到选中项
        int left = group.controller.centerOffset(position);
        // The tab is chosen by the indicator's center, not its left edge, so the tab under most of
        // the indicator wins.
        group.currentIndex = AnimLabelTabGroup.getTabIndexAt(group, left);
        AnimLabelTabGroup.moveToTab(group, group.currentIndex);
    }

    @Override
    public void onDragMove(int position) {
        // 计算所有的选中项
        int index = AnimLabelTabGroup.getTabIndexAt(group, group.controller.centerOffset(position));
        // 如果选中项在变化
        if (group.pendingIndex != index) {
            // 取消之前选中的
            if (group.tabListener != null) {
                group.tabListener.onTabUnselected(group.pendingIndex);
            }
            // 选中当前的
            if (group.tabListener != null) {
                group.tabListener.onTabSelected(index);
            }
            group.pendingIndex = index;
        }
    }

    @Override
    public void onTabClick(int position) {
        // 取消之前的状态
        int prevIndex = group.currentIndex;
        // 计算选中项
        group.currentIndex = AnimLabelTabGroup.getTabIndexAt(group, position);
        // A click during a scroll cancels the scroll. Its interrupted end then calls
        // onAnimationEnd, which re-scrolls toward the new currentIndex.
        if (group.controller.isScrolling()) {
            // 取消之前选中的
            if (group.tabListener != null) {
                group.tabListener.onTabUnselected(prevIndex);
            }
            // 打断正在进行的动画
            group.controller.cancelScroll();
        } else {
            AnimLabelTabGroup.moveToTab(group, group.currentIndex);
        }
    }

    @Override
    public void onAnimationEnd() {
        // 动画被打断，重新滚动到选中项
        group.handler.post(new ScrollToTabRunnable(this));
    }

    @Override
    public void onAnimationStart() {
        // 动画开始，回调通知tab取消选中
        if (group.currentIndex != group.selectedIndex && group.tabListener != null) {
            group.tabListener.onTabUnselected(group.selectedIndex);
        }
    }

    @Override
    public void onSettled() {
        // 回调状态改变
        if (group.selectListener != null) {
            // Computed before selectedIndex is overwritten, so the listener learns whether the
            // settled tab differs from the previous one.
            boolean changed = group.currentIndex != group.selectedIndex;
            group.selectListener.onTabChanged(group.currentIndex, changed);
        }
        // 记录之前位置
        group.selectedIndex = group.currentIndex;
    }

}
