/*
 * A vertical LinearLayout that holds a refresh header above a content view made by a subclass. The
 * header is hidden by a negative top margin equal to its height. Drags change that margin
 * directly, and a Scroller animates it back through computeScroll. The state moves through READY,
 * PULL_DOWN, DOWN_RELEASE_REFRESH and REFRESHING. Releasing past the threshold calls
 * triggerRefresh, which calls RefreshListener.onRefresh. onRefreshComplete returns to READY and
 * hides the header. createHandler and createContentView are called from the constructor, and the
 * PullConditionChecker they produce decides when a pull may begin.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

public abstract class PullToRefreshView extends LinearLayout {
    private RefreshHeader header;
    private View headerView;
    private View contentView;
    private Scroller scroller;
    private PullState state;
    private StateChangeListener stateListener;
    private RefreshListener refreshListener;
    private boolean pullEnabled = true;
    private PullConditionChecker refreshHandler;
    private Context context;
    /**
     * Raw screen coordinates shared by onInterceptTouchEvent and onTouchEvent. lastY is updated on
     * every move, while lastX is set only on ACTION_DOWN.
     */
    private int lastY = -1, lastX = -1;

    public PullToRefreshView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        initView();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        initView();
    }

    /**
     * 设置顶部提示状态View
     */
    private void installHeader(final RefreshHeader h) {
        // A null header falls back to the default RefreshHeaderView. A replaced header goes back
        // to the old child index, so it stays above the content. Its top margin of minus its
        // height hides it completely. If getView returns null, the header field is still replaced
        // but the layout is left as it was.
        if (h == null) {
            header = new RefreshHeaderView(context);
        } else {
            header = h;
        }
        View headerView = header.getView();
        if (headerView != null) {

            // 之前有头部，那么就先移除。
            int headerPosition = -1;
            if (this.headerView != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) == this.headerView) {
                        headerPosition = i;
                        break;
                    }
                }
                removeView(this.headerView);
            }

            int headerHeight = header.getHeaderHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                            headerHeight);
            layoutParams.topMargin = -headerHeight;
            if (headerPosition != -1) {
                addView(headerView, headerPosition, layoutParams);
            } else {
                addView(headerView, layoutParams);
            }
            this.headerView = headerView;
            // addOnAttachStateChangeListener exists only from API level 12, so older devices get
            // no attach listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                headerView.addOnAttachStateChangeListener(new WindowDetachListener(this));
            }
        }
    }

    /**
     * Animates the margin to minus the header height over 500 ms. Example: margin 30 and height
     * 100 give a scroll from 30 by -130, which ends at -100. The flag only controls whether the
     * header is told to show its idle state.
     */
    private void hideHeader(boolean animation) {
        View view = header.getView();
        int headerHeight = header.getHeaderHeight();
        MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        int topMargin = lp.topMargin;
        if (topMargin > -headerHeight) {
            scroller.startScroll(0, topMargin, 0, -headerHeight - topMargin, 500);
            invalidate();
        }
        if (animation) {
            header.setState(false, -1);
        }
    }

    private void initView() {
        // In edit mode no scroller, header or content is created. computeScroll checks the same
        // condition before touching them.
        if (isInEditMode()) {
            return;
        }

        scroller = new Scroller(context);
        state = PullState.READY;
        // The checker is created before the header, and the header is added before the content so
        // it sits on top.
        refreshHandler = createHandler();
        // 添加header
        installHeader(null);
        // 添加content
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
        contentView = createContentView(context);
        addView(contentView, layoutParams);
    }

    /**
     * In REFRESHING, the header stays open when it is at least half visible. Example with height
     * 100: a margin of -40 gives 40 < 50, so it scrolls back to 0. A margin of -70 hides the
     * header while the refresh goes on.
     */
    final void onPullRelease() {
        if (state == PullState.DOWN_RELEASE_REFRESH) { // 下拉中，松手，那么就开始刷新
            // 如果没触发刷新,那么就回原点
            if (!triggerRefresh(true)) {
                resetToReady();
                hideHeader(true);
            }
        } else if (state != PullState.REFRESHING) {
            // 其他状态直接消失
            resetToReady();
            hideHeader(true);
        } else if (state == PullState.REFRESHING) { // 刷新中，松开手，恢复到刷新状态
            View view = header.getView();
            int topMargin = ((MarginLayoutParams) view.getLayoutParams()).topMargin;
            int headerHeight = header.getHeaderHeight();
            if (topMargin > 0 || Math.abs(topMargin) < headerHeight / 2) {
                resetHeader();
            } else {
                hideHeader(false);
            }
        }
    }

    /**
     * Only when the checker reports the content at its top: marks the header as refreshing and
     * scrolls its margin to 0, which shows it fully.
     */
    private void resetHeader() {
        if (refreshHandler.isAtTop(this)) {
            header.setRefreshing();
            View view = header.getView();
            int topMargin = ((MarginLayoutParams) view.getLayoutParams()).topMargin;
            scroller.startScroll(0, topMargin, 0, 0 - topMargin, 500);
            invalidate();
        }
    }

    /**
     * 子类创建内容View
     */
    protected abstract View createContentView(Context context);

    /**
     * Package-private so the pull-to-refresh subclass can swap captions before the state changes.
     */
    void setPullDownState() {
        setState(PullState.PULL_DOWN);
    }

    /**
     * 滑动
     */
    protected void onPullOffset(int offset) {
        View view = header.getView();
        int headerHeight = header.getHeaderHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // 只允许header head部分隐藏掉
        int topMargin = lp.topMargin;
        topMargin = Math.max(topMargin + (int) (offset * 0.7), -headerHeight);
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
        if (state != PullState.REFRESHING) {
            // 下拉超过阈值，进入松手刷新状态
            if (topMargin >= 20 && state != PullState.DOWN_RELEASE_REFRESH) {
                setState(PullState.DOWN_RELEASE_REFRESH);
            } else if (topMargin < 20 && state != PullState.PULL_DOWN) {
                // 未超过阈值，处于下拉状态
                setPullDownState();
            }
            // 设置状态文本
            boolean isPullDown = state == PullState.DOWN_RELEASE_REFRESH;
            header.setState(isPullDown, offset);
        }
    }

    protected void resetToReady() {
        setState(PullState.READY);
    }

    /**
     * The listener is told only on a real change. It is called before the field is set, so
     * this.state still holds the old value during the callback.
     */
    private void setState(PullState state) {

        if (stateListener != null && state != this.state) {
            stateListener.onStateChanged(state);
        }
        this.state = state;
    }

    public final void setStateListener(StateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public final void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Unlike installHeader, this public entry does not accept null.
     */
    public final void setHeader(RefreshHeader header) {
        if (header == null) {
            throw new IllegalArgumentException();
        }
        installHeader(header);
    }

    /**
     * Called by the framework while drawing. Each call applies the scroller's current Y as the
     * header margin, clamped to the hidden position, and invalidate keeps the animation going
     * until the scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (isInEditMode()) {
            return;
        }
        if (scroller.computeScrollOffset()) {

            int currY = scroller.getCurrY();
            View view = header.getView();
            int headerHeight = header.getHeaderHeight();
            // 只允许header head部分隐藏掉
            MarginLayoutParams mlp = (MarginLayoutParams) view.getLayoutParams();
            mlp.topMargin = Math.max(currY, -headerHeight);

            view.setLayoutParams(mlp);

            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Without a refresh listener, a checker or pulling enabled, every gesture is left to the
        // children.
        if (refreshListener == null || refreshHandler == null || !pullEnabled) {
            return false;
        }

        int x = (int) e.getRawX();
        int y = (int) e.getRawY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int dY = y - lastY;
                int dX = x - lastX;
                lastY = y;
                // Moves under 10 px and mostly horizontal moves go to the children. A downward
                // move is intercepted. An upward move is intercepted only while the header is
                // partly visible, so it can be pushed back. For example, dY 15 with dX 20 is not
                // intercepted.
                if (refreshHandler.isReadyForPullDown(this)) {
                    if (Math.abs(dY) < 10) {
                        return false;
                    }
                    if (Math.abs(dY) < Math.abs(dX)) {
                        return false;
                    }

                    if (dY > 0) {
                        return true;
                    }
                    View view = header.getView();
                    int headerHeight = header.getHeaderHeight();
                    // 只允许header head部分隐藏掉
                    int topMargin = ((MarginLayoutParams) view.getLayoutParams()).topMargin;
                    if (topMargin > -headerHeight) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears any disallow-intercept request from children on every event, so a pull can still
        // be intercepted partway through a gesture.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // A cancelled gesture is finished the same way as a lift, so the header never stays
            // stuck partly open.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onPullRelease();
                break;
            case MotionEvent.ACTION_MOVE:

                int y = (int) e.getRawY();
                int dY = y - lastY;
                lastY = y;

                // Once a pull has started and the state is no longer READY, moves keep driving the
                // header even if the checker no longer reports the top. Upward moves are taken
                // only while the header is visible.
                if (refreshHandler.isReadyForPullDown(this) || state != PullState.READY) {
                    if (dY > 0) {
                        // 下拉
                        onPullOffset(dY);
                        return true;
                    } else {
                        View view = header.getView();
                        int headerHeight = header.getHeaderHeight();
                        // 只允许header head部分隐藏掉
                        int topMargin = ((MarginLayoutParams) view.getLayoutParams()).topMargin;
                        if (topMargin > -headerHeight) {
                            onPullOffset(dY);
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    protected abstract PullConditionChecker createHandler();

    /**
     * The update time is recorded first, and then the header is hidden and the state goes back to
     * READY.
     */
    public void onRefreshComplete() {// 刷新完成
        // 记录上一次刷新时间

        header.setLastUpdated(System.currentTimeMillis());
        resetToReady();
        hideHeader(true);
    }

    /**
     * Refused while already refreshing or while pulling is disabled. The state is set before
     * onRefresh, so isRefreshing is true inside the callback. Passing true also scrolls the header
     * fully into view.
     */
    public boolean triggerRefresh(boolean setScrollPosition) {
        if (isRefreshing() || !pullEnabled) {
            return false;
        }
        setState(PullState.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (setScrollPosition) {
            resetHeader();
        }
        return true;
    }

    final View getContentView() {
        return contentView;
    }

    protected final RefreshHeader getHeader() {
        return header;
    }

    public final View getHeaderView() {
        // null only in edit mode, where no header was installed.
        return header == null ? null : header.getView();
    }

    public final boolean isRefreshing() {
        return state == PullState.REFRESHING;
    }

}
