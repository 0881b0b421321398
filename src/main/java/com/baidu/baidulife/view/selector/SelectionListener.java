/*
 * Callback for SingleSelector with the chosen index, its item, and whether the index differs from
 * the last report.
 */
package com.baidu.baidulife.view.selector;

import com.baidu.baidulife.view.popup.SelectorItem;

public interface SelectionListener {
	void onSelected(int index, SelectorItem value, boolean changed);
}
