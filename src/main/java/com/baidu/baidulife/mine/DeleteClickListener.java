/*
 * Handles the delete button. It copies up to 15 items from the fragment's selected set into a list
 * and passes that list to deleteBatch. HashSet order is unspecified, so if more than 15 are
 * selected, which ones are kept is not defined.
 */
package com.baidu.baidulife.mine;

import android.view.View;

import com.baidu.baidulife.common.model.Selectable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 删除点击事件监听器
 */
final class DeleteClickListener implements View.OnClickListener {
	final MineListFragment fragment;

	DeleteClickListener(MineListFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void onClick(View v) {
		List out = new ArrayList();
		// 最多取15条，丢弃多出来的部分。
		for (Selectable item : (HashSet<Selectable>) fragment.selected) {
			out.add(item);
			if (out.size() >= 15) {
				break;
			}
		}
		fragment.deleteBatch(out);
	}
}
