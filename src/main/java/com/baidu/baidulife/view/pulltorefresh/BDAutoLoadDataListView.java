/*
 * Adds listener routing and header/footer adapter handling on top of the auto-loading list. At
 * construction, forwarder objects are installed, each built around this view. The public listener
 * setters below then only store the caller's listener in package-private fields. The only adapter
 * type it accepts is a HeaderFooterViewAdapter, given through setHeaderFooterAdapter, and
 * setBaseAdapter and addHeaderView throw. getFirstVisibleDataIndex turns the first visible list
 * position into an index into the adapter's data.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

public class BDAutoLoadDataListView extends AutoLoadDataBaseListView implements ListViewDelegate, ListStateListener {

    HeaderFooterViewAdapter headerFooterAdapter;

    PauseOnScrollListener pauseOnScrollListener;

    AbsListView.OnScrollListener userScrollListener;

    AdapterView.OnItemSelectedListener itemSelectedListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * secondaryItemClickListener is not assigned anywhere in this class.
     */
    AdapterView.OnItemClickListener itemClickListener, userItemClickListener, secondaryItemClickListener;

    public BDAutoLoadDataListView(Context context) {
        super(context);
        initListeners();
    }

    public BDAutoLoadDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * Runs after the base constructor. The scroll call resolves to the base class override, so
     * ListScrollForwarder is stored in the base's scrollListener field, and the real ListView
     * scroll listener remains the base's AutoLoadScrollListener. The click, long-click and
     * selection forwarders go to AdapterView and are the real listeners.
     */
    private void initListeners() {
        // 以下监听器由ListView内部调用，统一转发给外部监听器
        super.setOnScrollListener(new ListScrollForwarder(this));
        super.setOnItemClickListener(new ItemClickForwarder(this));
        super.setOnItemLongClickListener(new ItemLongClickForwarder(this));
        super.setOnItemSelectedListener(new ItemSelectedForwarder(this));
    }

    /**
     * Holds a single listener: each call replaces the previous one. It is kept apart from the
     * listener given to setOnItemClickListener.
     */
    @Override
    public final void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Always throws. setHeaderFooterAdapter calls the base version through super instead.
     */
    @Deprecated
    @Override
    public final void setBaseAdapter(BaseAdapter adapter) {
        throw new UnsupportedOperationException(
                        "Don't call setAdapter(BaseAdapter) for an BDAutoLoadDataListView. You probably want setAdapter(InnerHeaderFooterViewAdapter) instead!");
    }

    /**
     * The field is set before the adapter is attached. This adapter is what
     * getFirstVisibleDataIndex and getHeaderFooterAdapter read.
     */
    public final void setHeaderFooterAdapter(HeaderFooterViewAdapter adapter) {
        this.headerFooterAdapter = adapter;
        super.setBaseAdapter(adapter);
    }

    /**
     * The listener pauses image loading only during flings, not during slow scrolls. A null loader
     * keeps any listener built earlier. Here the listener is only stored.
     */
    public final void setImageLoader(ImageLoader imageLoader) {
        if (imageLoader != null) {
            pauseOnScrollListener = new PauseOnScrollListener(imageLoader, false, true, null);
        }
    }

    /**
     * Always throws, so the only list-level header views are the ones this adapter's provider
     * supplies.
     */
    @Deprecated
    @Override
    public void addHeaderView(View v) {
        throw new UnsupportedOperationException(
                        "Don't call addHeaderView for an BDAutoLoadDataListView. You probably want setHeaderViewContainer instead");
    }

    // 返回首个可见项在数据中的位置，用于记录列表的刷新位置
    @Override
    public final int getFirstVisibleDataIndex() {
        int index = 0;
        if (headerFooterAdapter != null) {
            // 未滚动时，调用此方法可以拿到第一个headerview的position
            int firstVisiblePosition = super.getFirstVisiblePosition();
            int dataIndex = headerFooterAdapter.toDataIndex(firstVisiblePosition);
            if (dataIndex == -1) {
                if (firstVisiblePosition >= headerFooterAdapter.getHeaderCount()) {
                    index = headerFooterAdapter.getDataCount() - 1;
                    if (index == -1) {
                        index = 0;
                    }
                } else {
                    index = 0;
                }
            } else {
                index = dataIndex;
            }

        }
        return index;
    }

    final HeaderFooterViewAdapter getHeaderFooterAdapter() {
        return headerFooterAdapter;
    }

    /**
     * Stores only. The AdapterView keeps the ItemClickForwarder installed at construction.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        userItemClickListener = l;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        itemLongClickListener = l;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
        itemSelectedListener = l;
    }

    /**
     * Overrides the base override as well, so a caller's listener lands in userScrollListener and
     * never replaces the ListScrollForwarder held in the base field.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void setSelector(Drawable sel) {
        super.setSelector(sel);
    }

}
