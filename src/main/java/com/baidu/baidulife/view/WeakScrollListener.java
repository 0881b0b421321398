/*
 * Watches a list's scrolling and tells its owner about title-bar changes. Each position is
 * compared with the first visible item recorded when a touch scroll began. Recording starts at
 * SCROLL_STATE_TOUCH_SCROLL and is reset to -1 at SCROLL_STATE_IDLE, so scrolls not started by
 * touch report nothing. The owner is held weakly, so events after it is collected are ignored.
 */
package com.baidu.baidulife.view;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.lang.ref.WeakReference;

/**
 * 弱引用滚动监听器
 */
public class WeakScrollListener implements OnScrollListener {

    private final WeakReference ownerRef;
    
    // 滚动状态
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    // 滚动开始时的第一个可见项
    private int lastFirstVisible = -1;
    
    public WeakScrollListener(ExtendedTitleBarHost owner) {
        this.ownerRef = new WeakReference(owner);
    }

    @Override
    public void onScroll(AbsListView lv, int firstVisible, int visibleCount,
            int totalCount) {
        // Returns null once the owner is collected; the whole callback then does nothing.
        ExtendedTitleBarHost owner = (ExtendedTitleBarHost) ownerRef.get();
        if (owner != null) {
            // 用户发起了滚动
            if (-1 != this.lastFirstVisible) {
                // 第一个可见项发生了变化
                if (this.lastFirstVisible != firstVisible) {
                    // 判断滚动方向
                    if (Math.abs(this.lastFirstVisible - firstVisible) > 0) {
                        // The comparison is against the position at touch start, not the previous
                        // onScroll, so callbacks repeat on every scroll event while the position
                        // differs. For example, start 10 and now 8 calls onTitleBarHidden when the
                        // bar is not showing; start 10 and now 12 calls onTitleBarShown when it is
                        // showing.
                        if (this.lastFirstVisible > firstVisible) {
                            // 从上向下
                            if (!owner.isTitleBarShowing()) {
                                owner.onTitleBarHidden();
                            }
                        } else {
                            // 从下向上
                            if (owner.isTitleBarShowing()) {
                                owner.onTitleBarShown();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView lv, int scrollState) {
        this.scrollState = scrollState;
        // 如果列表滚动开始
        if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == this.scrollState) {
            // The position is recorded only at touch start, so a fling that follows keeps
            // comparing against it until the list goes idle.
            this.lastFirstVisible = lv.getFirstVisiblePosition();
        }
        // 当列表滚动结束时
        if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            lastFirstVisible = -1;
        }
    }

}
