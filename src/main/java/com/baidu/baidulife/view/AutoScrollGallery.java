/*
 * Auto-advance is a single delayed message with code 1 on autoScrollHandler. It is queued when the
 * view attaches, becomes visible or a touch ends, and removed when the view detaches, hides or a
 * touch starts. The real adapter is kept in adapter and shown through GalleryAdapter.
 * updateDotView maps the selected position onto the DotView as that position modulo the real
 * count, and a fling moves exactly one item.
 */
package com.baidu.baidulife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.baidu.baidulife.common.util.Logger2;

/**
 * Gallery over the wrapped adapter, which repeats the items without end. It starts 50 rounds in so
 * the user can swipe either way, and it advances on its own every autoScrollInterval ms.
 */
public class AutoScrollGallery extends Gallery {

    boolean autoScrollEnabled = true;
    long autoScrollInterval = 5000L;
    static String logTag = "AutoScrollGallry";
    DotView dotView;
    BaseAdapter adapter;
    GalleryAdapter wrappedAdapter;
    boolean isTouching;

    public AutoScrollGallery(Context context) {
        super(context);
    }

    public AutoScrollGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Removes only pending message 1, so touching, detaching or hiding pauses the cycle without
     * clearing other messages.
     */
    private void stopAutoScroll() {
        if (autoScrollHandler != null) {
            Logger2.debug(logTag, "stopAutoScroll");
            autoScrollHandler.removeMessages(1);
        }
    }

    private void startAutoScroll() {
        // The hasMessages check keeps at most one pending advance, so an attach followed by a
        // visibility change does not queue two.
        if (autoScrollEnabled && !isTouching && autoScrollHandler != null
                && !autoScrollHandler.hasMessages(1)) {
            Logger2.debug(logTag, "startAutoScroll");
            autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollInterval);
        }
    }

    /**
     * Field initializers run after the Gallery constructor, so the null checks in start and stop
     * cover calls made before this is set.
     */
    @SuppressLint("HandlerLeak")
    Handler autoScrollHandler = new AutoScrollHandler(this);

    final void updateDotView() {
        Logger2.debug(logTag, "updateDotView");
        if (dotView != null) {
            if ((adapter != null) && (adapter.getCount() > 1)) {
                dotView.setVisibility(VISIBLE);
                int count = adapter.getCount();
                dotView.setDotCount(count);
                // Maps the repeated position back to a real item: position 202 with 4 items gives
                // dot 2. With no selection the position is -1, and -1 % 4 is -1, so no dot
                // matches.
                dotView.setSelectedDot((getSelectedItemPosition()) % count);
            } else {
                dotView.setVisibility(GONE);
            }
        }
    }

    public final void setDotView(DotView dotView) {
        // A null view is ignored and any earlier dot view stays; a non-null one also replaces the
        // item-selected listener.
        if (dotView == null) {
            return;
        }
        this.dotView = dotView;
        updateDotView();
        setOnItemSelectedListener(new GallerySelectListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        Logger2.debug(logTag, "AutoScrollGallery onAttachedToWindow");
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger2.debug(logTag, "AutoScrollGallery onDetachedFromWindow");
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Dragging right (e2 past e1) maps to DPAD_LEFT, the previous item; returning true keeps
        // Gallery's own fling from running.
        onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scales the horizontal drag by 1.5, so a 10 px finger move scrolls 15 px.
        return super.onScroll(e1, e2, distanceX * 1.5f, distanceY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Auto-advance stays paused for the whole touch, and the release restarts the full
                // interval.
                isTouching = true;
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                isTouching = false;
                startAutoScroll();
                break;

        }
        boolean result = false;
        // Any exception from Gallery's handling is dropped and the event is reported as not
        // consumed.
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        Logger2.debug(logTag, "AutoScrollGallery onWindowVisibilityChanged visibility=" + visibility);
        if (visibility == VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // A null or non-BaseAdapter argument is ignored and the current adapter stays in place.
        if ((adapter == null) || (!BaseAdapter.class.isInstance(adapter))) {
            return;
        }

        this.adapter = (BaseAdapter) adapter;
        wrappedAdapter = new GalleryAdapter(this);
        super.setAdapter(wrappedAdapter);
        this.adapter.registerDataSetObserver(new GalleryDataObserver(this));
        updateDotView();
        // Count * 50 leaves 50 rounds to the left: 4 items start at 200, which is item 0. A single
        // item stays at 0.
        if (this.adapter.getCount() > 1) {
            setSelection(this.adapter.getCount() * 50);
        }
    }
}
