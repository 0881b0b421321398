/*
 * Flows children left to right and wraps to a new row when the next one would pass the right edge,
 * stopping before row maxLines. Children are measured at their own size, unconstrained by this
 * view. After a changed layout or a requestRelayout call, the row count becomes totalHeight and
 * the Refreshable listener is told to refresh. lastTag keeps the Integer tag of the first child
 * that did not fit, wrapped to 0 past maxTag, or 0 when every child fits.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;

public class AutoWrapLayout extends ViewGroup {
    private Refreshable layoutListener;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int maxLines = 3;
    public int currentY = 0;
    public int totalHeight = 0;
    private boolean needsRelayout = true;
    private int lastTag = 0;
    private int maxTag = 0;
    private int layoutRight = 0;

    public AutoWrapLayout(Context context) {
        super(context);
        this.lastTag = 0;
        // Both gaps come from the same dimension resource.
        horizontalSpacing = this.getResources().getDimensionPixelSize(R.dimen.search_home_hotkey_padding);
        verticalSpacing = this.getResources().getDimensionPixelSize(R.dimen.search_home_hotkey_padding);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lastTag = 0;
        horizontalSpacing = this.getResources().getDimensionPixelSize(R.dimen.search_home_hotkey_padding);
        verticalSpacing = this.getResources().getDimensionPixelSize(R.dimen.search_home_hotkey_padding);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastTag = 0;
        horizontalSpacing = this.getResources().getDimensionPixelSize(R.dimen.search_home_hotkey_padding);
        verticalSpacing = this.getResources().getDimensionPixelSize(R.dimen.search_home_hotkey_padding);
    }

    public final void requestRelayout() {
        needsRelayout = true;
    }

    public final void setMaxTag(int tag) {
        maxTag = tag;
    }

    public final void setLayoutListener(Refreshable listener) {
        layoutListener = listener;
    }

    public final int getLastTag() {
        return lastTag;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger2.debug("AutoWrapLayout", "changed = " + changed + " left = " + l + " top = " + t + " right = "
                + r + " botom = " + b);

        boolean clipped = false;
        final int count = getChildCount();

        Logger2.debug("AutoWrapLayout",
                "count: " + count + ", VIEW_MARGIN_V: " + verticalSpacing);


        // x and y run in the parent coordinates passed in; child.layout subtracts l and t to get
        // this view's coordinates.
        int x = l;
        int y = t;
        int i, width, height = 0;
        int m = 0;
        currentY = y;

        for (i = 0; i < count; i++) {
            View child = getChildAt(i);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();

            // The first child on a row gets no leading gap.
            if (x == l) {
                x = x + width;
            } else {
                x = x + horizontalSpacing + width;
            }

            // Past the right edge the child starts the next row: with l 0, r 300, gap 10 and
            // widths 120, 120, 80, x runs 120, 250, then 340, so the third child wraps with x 80.
            if (x > r) {
                m++;
                x = l + width;
            }
            // Bottom of the child, using its own height for every row above: t 0, height 40, gap
            // 10 and row 2 give 140, with its top at 100.
            currentY = y + height + (height + verticalSpacing) * m;
            if (child instanceof TextView) {
                // Each TextView or LinearLayout child needs an Integer tag; with maxTag 10, tag 9
                // stays and tag 10 wraps to 0.
                lastTag = (Integer) getChildAt(i).getTag();
                if (lastTag + 1 > maxTag) {
                    lastTag = 0;
                }
            } else if (child instanceof LinearLayout) {
                lastTag = (Integer) getChildAt(i).getTag();
                if (lastTag + 1 > maxTag) {
                    lastTag = 0;
                }
            }

            Logger2.debug("AutoWrapLayout", "lengthX: " + i + "  " + x + " x: " + (x - width));
            Logger2.debug("AutoWrapLayout", "lengthY: " + i + "  " + currentY + " y: " + (currentY - height));

            // Checked after wrapping, so the first child that would open row maxLines is not laid
            // out and its tag stays in lastTag.
            if (m == maxLines) {
                clipped = true;
                break;
            }

            child.layout(x - width - l, currentY - height - t, x - l, currentY - t);
        }

        layoutRight = r;

        Logger2.debug("AutoWrapLayout", "lengthY: " + currentY);

        if ((layoutListener != null) && (changed || needsRelayout)) {
            if (m >= maxLines) {
                // Counts m rows when clipped, else m+1, using the last child's height: height 40,
                // gap 10 and m 1 unclipped give 50*2-10 = 90. With no children the result is minus
                // verticalSpacing.
                totalHeight = (height + verticalSpacing) * m - verticalSpacing;
            } else {
                totalHeight = (height + verticalSpacing) * (m + 1) - verticalSpacing;
            }

            Logger2.debug("AutoWrapLayout", "totalHeight :" + totalHeight);
            layoutListener.refresh();
            // Cleared so later layouts call refresh only when the bounds change or requestRelayout
            // asks again.
            needsRelayout = false;
        }


        if (!clipped) {
            // Every child fit, so there is no next tag to resume from.
            lastTag = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger2.debug("AutoWrapLayout",
                "widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec" + heightMeasureSpec);
        int width = 0;
        int height = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //宽
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = 500;
                break;
        }

        //高
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = 500;
                break;
        }

        this.setMeasuredDimension(width, height);

        //计算子控件的高度
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child takes its own preferred size
            // whatever this view's width.
            child.measure(0, 0);
        }
        // View's default sizing runs here, and its measured size replaces the one set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
