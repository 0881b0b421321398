/*
 * Two-column picker panel: the first list shows groups, and the second shows the items of the
 * selected group. The adapters, the size listener and the click listener read and write its
 * package-private fields directly. A click on a second-level row, the check of a group without
 * items, or a tap on the transparent holder each ends in notifySelection, which normalizes
 * selectedItem and reports it. initialGroup and initialItem hold the last reported pair, so the
 * changed flag tells whether a report differs from the previous one.
 */
package com.baidu.baidulife.view.selector;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.popup.SelectorGroup;

import java.util.List;
import java.util.Map;

public final class MultiSelector extends LazyPanel {
	/**
	 * A single shared instance. The per-selector icons field stays null, and no icons show, until
	 * setIcons is called.
	 */
	public static final Map defaultIcons = new CategoryIconMap();
	ListView firstList;
	ListView secondList;
	private Map icons;
	List groups;
	/**
	 * Null means no counts are displayed. Values may be Numbers or numeric Strings; see countOf.
	 */
	Map<?, ?> counts;
	/**
	 * After the first report, initialGroup and initialItem hold the last reported selection,
	 * because notifySelection overwrites them.
	 */
	private int initialGroup;
	int selectedGroup;
	private int initialItem;
	int selectedItem;
	private MultiSelectionListener listener;

	/**
	 * @param context
	 * @param groups 二级选择
	 * @param counts 选项中的数量标识
	 * @param initialGroup 初始所选项一级选择index
	 * @param initialItem 初始所选项二级选择index
	 * @param listener 选择监听器
	 */
	public MultiSelector(Context context, List groups, Map counts, int initialGroup, int initialItem, MultiSelectionListener listener) {
		super(context);
		this.groups = groups;
		this.counts = counts;
		this.initialGroup = initialGroup;
		this.selectedGroup = initialGroup;
		this.initialItem = initialItem;
		this.selectedItem = initialItem;
		this.listener = listener;
	}

	/**
	 * Callers check that counts is non-null first. Numbers are truncated by intValue, numeric
	 * Strings are parsed, and anything else gives 0, including a missing key or text such as
	 * "abc". For example, 12.7 gives 12 and "30" gives 30.
	 */
	int countOf(Object key) {
		int result;
		Object value = this.counts.get(key);
		if (Number.class.isInstance(value)) {
			result = ((Number)value).intValue();
		} else if (String.class.isInstance(value)) {
			try {
				result = Integer.parseInt((String)value);
			} catch (NumberFormatException e) {
				result = 0;
			}
		} else {
			result = 0;
		}
		return result;
	}

	@Override
	protected final View createView() {
		// Runs once through LazyPanel.getView. The first list's height is set from the group count
		// before layout, and the second list stays GONE until LevelTwoSizeSyncListener copies that
		// height.
		View result = View.inflate(this.getContext(), R.layout.fragment_selector_with_subitems, null);
		this.firstList = (ListView) result.findViewById(R.id.selector_list_1);
		// 不处理Item上下滑动出界遮罩层显示
		this.firstList.setVerticalFadingEdgeEnabled(false);
		this.firstList.setHorizontalFadingEdgeEnabled(false);
		this.firstList.setAdapter(new LevelOneAdapter(this, (byte)0));
		// 将高度保持在选项内容实际的高度，或保持最大选项高度
		SelectorUtils.updateListHeight(this.firstList, result.findViewById(R.id.selector_list_1_mask), this.groups);

		this.secondList = (ListView) result.findViewById(R.id.selector_list_2);
		// 不处理Item上下滑动出界遮罩层显示
		this.secondList.setVerticalFadingEdgeEnabled(false);
		this.secondList.setHorizontalFadingEdgeEnabled(false);
		this.secondList.setAdapter(new LevelTwoAdapter(this, (byte)0));
		// 初始为不可见
		this.secondList.setVisibility(View.GONE);

		// 第二级列表的高度跟第一级列表同步
		this.firstList.getViewTreeObserver().addOnGlobalLayoutListener(new LevelTwoSizeSyncListener(this));

		// A tap on the transparent holder outside the lists also reports the current selection.
		result.findViewById(R.id.transparent_holder).setOnClickListener(new MultiSelectorClickListener(this));
		return result;
	}
	
	public final void setIcons(Map icons) {
		this.icons = icons;
	}

	protected final void notifySelection() {
		// selectedGroup must be a valid index into groups when groups is non-null.
		if (this.groups != null) {
			SelectorGroup selectedGroup = (SelectorGroup) this.groups.get(this.selectedGroup);
			List selectedItems = selectedGroup.getItems();
			if (selectedItems != null && selectedItems.size() > 0 && this.selectedItem >= 0 && this.selectedItem < selectedItems.size()) {
				selectedItems.get(this.selectedItem);
			}
			
			// selectedItem falls back to 0 when the group has no item list or the index is past
			// the end. For example, 3 with two items becomes 0.
			if (selectedItems == null) {
				this.selectedItem = 0;
			} else if (this.selectedItem >= selectedItems.size()) {
				this.selectedItem = 0;
			}

			// changed is compared with the previous report before the baseline moves, so reporting
			// the same choice twice gives changed=false the second time.
			boolean selectionChanged = this.selectedGroup != this.initialGroup || this.selectedItem != this.initialItem;
			this.initialGroup = this.selectedGroup;
			this.initialItem = this.selectedItem;

			if (this.listener != null) {
				this.listener.onSelected(this.selectedGroup,
						this.selectedItem,
						selectionChanged);
			}
		}
	}


	protected final Map getIcons() {
		return this.icons;
	}
}
