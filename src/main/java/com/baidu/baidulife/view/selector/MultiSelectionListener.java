/*
 * Callback receiving the chosen group and item indexes, plus whether they differ from the last
 * reported pair.
 */
package com.baidu.baidulife.view.selector;

public interface MultiSelectionListener {
	void onSelected(int group, int item, boolean changed);
}
