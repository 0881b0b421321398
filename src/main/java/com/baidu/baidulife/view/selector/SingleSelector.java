/*
 * One-column picker panel built lazily from a list of SelectorItem. SingleSelectorAdapter moves
 * selectedPosition as rows are checked. A click on a row or on the transparent holder calls
 * notifySelection, which reports the position, its item, and whether the position differs from the
 * last report.
 */
package com.baidu.baidulife.view.selector;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.popup.SelectorItem;

import java.util.List;

public final class SingleSelector extends LazyPanel {
	/**
	 * Elements are cast to SelectorItem when read.
	 */
	final List items;
	/**
	 * The last reported position; notifySelection moves it to selectedPosition.
	 */
	private int initialPosition;
	int selectedPosition;
	private SelectionListener listener;
	
	/**
	 * @param context
	 * @param items 选择列表
	 * @param initialPosition 初始选择
	 * @param listener 选择监听器
	 */
	public SingleSelector(Context context, List items, int initialPosition, SelectionListener listener) {
		super(context);
		this.items = items;
		this.initialPosition = initialPosition;
		this.selectedPosition = initialPosition;
		this.listener = listener;
	}

	@Override
	protected final View createView() {
		View result = View.inflate(this.getContext(), R.layout.fragment_selector, null);
		ListView list = (ListView) result.findViewById(R.id.selector_list);
		list.setAdapter(new SingleSelectorAdapter(this, (byte)0));
		// 将高度保持在选项内容实际的高度，或保持最大选项高度
		SelectorUtils.updateListHeight(list, result.findViewById(R.id.selector_list_mask), this.items);
		
		result.findViewById(R.id.transparent_holder).setOnClickListener(new SelectorClickListener(this));
		return result;
	}
	
	protected final void notifySelection() {
		// Nothing is reported, and the baseline stays put, when there is no listener, no item
		// list, or selectedPosition is past the end. For example, position 5 in a 3-item list
		// reports nothing.
		if (this.listener != null
				&& this.items != null
				&& this.items.size() > this.selectedPosition) {

			// A repeat report of the same position gives changed=false.
			boolean selectionChanged = this.selectedPosition != this.initialPosition;
			this.initialPosition = this.selectedPosition;

			this.listener.onSelected(this.selectedPosition,
					(SelectorItem) this.items.get(this.selectedPosition),
					selectionChanged);
		}
	}
}
