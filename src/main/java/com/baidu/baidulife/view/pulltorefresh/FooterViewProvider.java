/*
 * Supplies footer rows by count and zero-based index. HeaderFooterViewAdapter maps the list
 * positions after the data rows onto these indices.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

public interface FooterViewProvider {
    public int getFooterCount();

    public View getFooterView(int index);

}
