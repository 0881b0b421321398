/*
 * Shows an IndexScroller over the list's content and lets that scroller claim touches first. Each
 * constructor builds and shows the scroller. Every size change and every adapter set on the list
 * are passed on to it. reloadIndex and clearIndex show or hide it and then redraw.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {
	private IndexScroller indexer = null;

	public IndexableListView(Context context) {
		super(context);
		indexer = new IndexScroller(getContext(), this);
		indexer.show();
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		indexer = new IndexScroller(getContext(), this);
		indexer.show();
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		indexer = new IndexScroller(getContext(), this);
		indexer.show();
	}

	public final void reloadIndex() {
		indexer.show();
		invalidate();
	}

	public final void clearIndex() {
		indexer.hide();
		invalidate();
	}

	/**
	 * The index is painted after the list's own drawing, so it stays on top of the rows.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (indexer != null)
			indexer.draw(canvas);
	}

	/**
	 * Returning true routes every gesture to this view's onTouchEvent instead of the child rows.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (indexer != null)
			indexer.setSize(w, h);
	}

	/**
	 * Events the scroller does not consume fall back to normal list scrolling and clicks.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    if (indexer == null
	        	|| !indexer.onTouchEvent(ev))
	        return super.onTouchEvent(ev);
	    return true;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter (adapter);
	    if (indexer != null) 
	    	indexer.setAdapter(adapter);
	}
}
