/*
 * GridView that lays out at the full height of its content instead of scrolling on its own.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 不滚动、高度随内容展开的GridView
 * */

public class CompoundFilterGridView extends GridView {

    public CompoundFilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundFilterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size that fits the MeasureSpec size field lets every row be
        // measured; the mode takes the top two bits, hence the shift.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Any listener passed in is replaced with null.
        super.setOnScrollListener(null);
    }
}
