/*
 * Selection callbacks: onShow when nothing was selected, onSelect when switching views, onHide
 * when deselecting.
 */
package com.baidu.baidulife.catalog;

import android.view.View;

public interface SelectionListener {
    void onHide();

    void onSelect(View view);

    void onShow(View view);
}
