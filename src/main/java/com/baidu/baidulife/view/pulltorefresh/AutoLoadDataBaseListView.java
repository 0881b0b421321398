/*
 * Extends ListView with a footer row that shows load-more status and with a load cycle: loadMore
 * sets the loading flag and calls the LoadMoreListener, and the owner calls onLoadFinished when
 * its data has arrived. Scroll events reach the platform through an AutoLoadScrollListener
 * installed at construction. setOnScrollListener only stores the caller's listener in a
 * package-private field. In CLICK_MODE the footer stays visible with a click listener attached.
 * Touch interception leaves mostly horizontal moves to child views.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.baidulife.R;

public class AutoLoadDataBaseListView extends ListView implements ListStateListener {
    private LoadMoreListener loadListener;
    private View footerView;
    private TextView footerTextView;
    /**
     * Footer captions, read from string resources once in initView.
     */
    private String refreshingText, refreshFailText;
    AbsListView.OnScrollListener scrollListener;
    BaseAdapter adapter;
    /**
     * Stored and returned as is; -1 means no position has been set.
     */
    int position = -1;
    /**
     * Volatile so a read in isLoading sees the latest write from loadMore or onLoadFinished.
     */
    volatile boolean loading;
    int lastLoadIndex = 0, preloadThreshold = 5;
    /**
     * loadMore needs both flags true. No shown method sets loadEnabled back to true after
     * disableLoad, while autoLoadEnabled is toggled around a pull-to-refresh.
     */
    boolean loadEnabled = true, autoLoadEnabled = true;

    AutoLoadMode loadMode = AutoLoadMode.AUTO_MODE;

    public AutoLoadDataBaseListView(Context context) {
        super(context);
        initView(context);
    }

    public AutoLoadDataBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoLoadDataBaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Always throws. Adapters go through setBaseAdapter, which calls super.setAdapter directly and
     * so never reaches this override.
     */
    @Deprecated
    @Override
    public void setAdapter(ListAdapter adapter) {
        throw new UnsupportedOperationException("Don't call setAdapter(ListAdapter) for an BDAutoLoadDataListView. You probably want setAdapter(BaseAdapter) instead!");
    }

    /**
     * Inflating with this as the parent but without attaching gives the footer ListView layout
     * params. The footer is then added through super. It stays in the list at all times, and only
     * its inner content is hidden or shown.
     */
    private void initView(Context context) {
        refreshingText = context.getString(R.string.refreshing_now);
        refreshFailText = context.getString(R.string.refresh_fail);
        LayoutInflater inflater = LayoutInflater.from(context);
        View footview = inflater.inflate(R.layout.widget_autoloading_listview_footerview, this, false);
        super.addFooterView(footview);
        footerView = footview;
        footerTextView = (TextView) footerView.findViewById(R.id.textview);
        hideFooter();
        // Goes to super because this class's own setOnScrollListener only stores the listener in a
        // field.
        super.setOnScrollListener(new AutoLoadScrollListener(this));
    }

    final void setAutoLoadEnabled(boolean enable) {
        autoLoadEnabled = enable;
    }

    /**
     * Footer dividers are turned on only while the footer content is visible, so a hidden footer
     * draws no divider line.
     */
    private void showFooter(final String text) {
        setFooterDividersEnabled(true);
        footerView.findViewById(R.id.footerview_content).setVisibility(VISIBLE);
        footerTextView.setText(text);
    }

    private void hideFooter() {
        setFooterDividersEnabled(false);
        footerView.findViewById(R.id.footerview_content).setVisibility(GONE);
    }

    public final void setPosition(int index) {
        position = index;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * A null argument leaves the stored adapter field unchanged but still passes null to the
     * ListView.
     */
    public void setBaseAdapter(BaseAdapter adapter) {
        if (adapter != null && this.adapter != adapter) {
            this.adapter = adapter;
        }
        super.setAdapter(adapter);
    }

    /**
     * Returning early on the same mode avoids attaching a second click listener. Switching to
     * CLICK_MODE shows the footer at once with the failure caption.
     */
    public final void setLoadMode(AutoLoadMode loadMode) {
        if (loadMode == this.loadMode)
            return;
        if (loadMode == AutoLoadMode.CLICK_MODE) {
            showFooter(refreshFailText);
            footerView.findViewById(R.id.footerview_content).setOnClickListener(new AutoLoadClickListener(this));
        } else if (loadMode == AutoLoadMode.AUTO_MODE) {
            hideFooter();
        }
        this.loadMode = loadMode;
    }

    public final void setLoadListener(LoadMoreListener listener) {
        this.loadListener = listener;
    }

    public final void disableLoad() {
        loadEnabled = false;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Without a listener nothing happens and loading stays false. The flag is set before
     * onLoadMore so that isLoading reports true during the callback.
     */
    public final void loadMore() {
        if (!loadEnabled || !autoLoadEnabled)
            return;
        if (loadListener != null) {
            loading = true;
            loadListener.onLoadMore();
            showFooter(refreshingText);
        }
    }

    /**
     * 告诉加载组件加载结束
     */
    public final void onLoadFinished() {
        // Clears the flag. In CLICK_MODE the footer stays visible with the failure caption.
        // Otherwise the footer is hidden.
        loading = false;
        if (loadMode == AutoLoadMode.CLICK_MODE) {
            showFooter(refreshFailText);
        } else {
            hideFooter();
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Dispatching a synthetic ACTION_CANCEL ends any touch gesture in progress before the list
     * jumps to row 0. The event is recycled right after, because obtain takes it from a shared
     * pool. Nothing happens while no adapter has been stored.
     */
    public final void refreshData() {
        if (adapter != null) {
            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            dispatchTouchEvent(e);
            e.recycle();
            setSelection(0);
        }
    }

    public final AutoLoadMode getLoadMode() {
        return loadMode;
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin of each later move.
     */
    private float downX = -1, downY = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = ev.getRawX() - downX;
                float distanceY = ev.getRawY() - downY;
                // Example: dx 50 and dy 40 gives 40 < 60, so the list does not intercept and a
                // horizontal child keeps the gesture. With dy 70, the event falls through to the
                // normal ListView handling.
                if (Math.abs(distanceY) < Math.abs(distanceX) * 1.2) {
                    return false;
                }
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
