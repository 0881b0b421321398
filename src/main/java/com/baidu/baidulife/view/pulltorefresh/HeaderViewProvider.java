/*
 * Supplies header rows by count and index, and tells HeaderFooterViewAdapter whether to offset
 * data positions by the header count.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

public interface HeaderViewProvider {
    public boolean isHeaderShown();

    public View getHeaderView(int index);

    public int getHeaderCount();
}
