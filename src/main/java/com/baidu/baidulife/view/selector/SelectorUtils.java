/*
 * Static helpers that size a selector list. A list with more items than fit in the popup is pinned
 * to the popup height and its overflow mask is shown; otherwise it wraps its content and the mask
 * is hidden. The row limit is derived from two dimension resources.
 */
package com.baidu.baidulife.view.selector;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

import java.util.List;

public final class SelectorUtils {
	/**
	 * -1 marks a limit that has not been computed yet; the first call caches the real value.
	 */
	private static int maxVisibleItems = -1;

	// 根据弹出框高度与选项高度计算可同时显示的最多项目数
	protected static final int getMaxVisibleItems() {
		if (-1 == maxVisibleItems) {
			// The quotient of the two dimensions is truncated. For example, 300px / 45px = 6.67
			// gives 6 rows.
			maxVisibleItems = (int) (App.getInstance().getResources().getDimension(R.dimen.selector_popup_height)
					/ App.getInstance().getResources().getDimension(R.dimen.selector_item_height));
		}
		
		return maxVisibleItems;
	}

	public static void updateListHeight(View list, View mask, List items) {
		// items must be non-null. With a limit of 6, a list of 7 items is pinned to the popup
		// height, and a list of 6 or fewer wraps its content.
		if (items.size() > getMaxVisibleItems()) {
			mask.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = list.getLayoutParams();
			params.height = (int) App.getInstance().getResources().getDimension(R.dimen.selector_popup_height);
			list.setLayoutParams(params);
		} else {
			mask.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = list.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			list.setLayoutParams(params);
		}
	}
}
