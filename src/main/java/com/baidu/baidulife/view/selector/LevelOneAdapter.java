/*
 * Adapter for the first, group column of MultiSelector. It reads and writes the owner's groups,
 * selectedGroup, selectedItem, counts and icons fields directly, and renders each group as a
 * checkbox row with an optional icon, an arrow and a count. Checking a new group that has no
 * sub-items reports the choice at once through the owner's notifySelection. Checking one that has
 * sub-items resets selectedItem to 0, shows or hides the second list's overflow mask, and
 * refreshes both adapters.
 */
package com.baidu.baidulife.view.selector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.popup.SelectorGroup;

import java.util.List;
import java.util.Map;

final class LevelOneAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	final MultiSelector owner;
	
	private LevelOneAdapter(MultiSelector owner) {
		this.owner = owner;
	}

	LevelOneAdapter(MultiSelector owner, byte unused) {
		this(owner);
	}
	
	/**
	 * Unchecked cast: groups must hold SelectorGroup instances and position must be within range.
	 */
	private SelectorGroup getGroupAt(int position) {
		return (SelectorGroup) this.owner.groups.get(position);
	}

	@Override
	public final int getCount() {
		// A null group list gives an empty column instead of an exception.
		return this.owner.groups != null ? this.owner.groups.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.getGroupAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LevelOneHolder holder;
		// New rows are inflated and their child views cached in a holder. Recycled rows reuse that
		// holder, so the check listener is attached only once per row view.
		if (convertView == null) {
			convertView = View.inflate(this.owner.getContext(), R.layout.selector_level_one, null);
			holder = new LevelOneHolder(this, (byte)0);
			// 缓存元素以便重用
			convertView.setTag(holder);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.selector_background);
			holder.titleView = (TextView) convertView.findViewById(R.id.selector_title);
			holder.countView = (TextView) convertView.findViewById(R.id.selector_number);
			holder.iconView = (ImageView) convertView.findViewById(R.id.selector_icon);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.selector_arrow);

			holder.checkBox.setOnCheckedChangeListener(this);

		} else {
			holder = (LevelOneHolder)convertView.getTag();
		}


		SelectorGroup group = this.getGroupAt(position);
		holder.titleView.setText(group.getLabel());

		// The tag must be set before setChecked below. setChecked may fire onCheckedChanged, and
		// the listener must then read this row's position, not a recycled row's old one.
		holder.checkBox.setTag(position);

		// 设置一级item选中状态
		if (position == this.owner.selectedGroup) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		Map itemIcons = this.owner.getIcons();
		// 设置一级item图标
		if (itemIcons != null && itemIcons.get(group.getValue()) != null) {
			int iconResId = (Integer) itemIcons.get(group.getValue());
			holder.iconView.setImageResource(iconResId);
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}

		List subItems = group.getItems();

		// 判断是否需要加箭头
		if (subItems != null && subItems.size() > 0) {
			holder.arrowView.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.INVISIBLE);
		}

		// With no counts map, the count text is cleared. Otherwise countOf gives 0 for missing or
		// non-numeric values; for example, a stored "12" shows 12.
		if (this.owner.counts == null) {
			holder.countView.setText(null);
		} else {
			Object value = group.getValue();
			int countValue = this.owner.countOf(value);
			if (countValue == 0) {
				holder.countView.setText("0");
			} else {
				holder.countView.setText(String.valueOf(countValue));
			}
		}

		return convertView;
	}

	@Override
	public final boolean isEmpty() {
		// Same rule as getCount: a null or empty group list means the column is empty.
		return this.owner.groups == null || this.owner.groups.size() == 0;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Object tag = buttonView.getTag();
		// Only the Integer tags set in getView are acted on.
		if (tag != null && tag instanceof Integer) {
			int position = (Integer) tag;
			if (isChecked) {
				// Re-checking the group that is already selected changes nothing.
				if (this.owner.selectedGroup != position) {
					this.owner.selectedGroup = position;
					List subItems = ((SelectorGroup) this.owner.groups.get(this.owner.selectedGroup)).getItems();
					// notifySelection then resets selectedItem to 0 for a group with no items
					// (when selectedItem is not negative), so the listener receives this position
					// and 0.
					if (subItems == null || subItems.size() == 0) {
						// 如果没有子项选定二级部分默认值
						this.owner.notifySelection();
					} else {
						View listMask = this.owner.getView().findViewById(R.id.selector_list_2_mask);
						// The mask shows only when the sub-list has more rows than fit. For
						// example, 8 items with a limit of 6 show it.
						if (subItems.size() > SelectorUtils.getMaxVisibleItems()) {
							listMask.setVisibility(View.VISIBLE);
						} else {
							listMask.setVisibility(View.GONE);
						}

						// 二级部分默认选中第一项
						this.owner.selectedItem = 0;
						
						// Both adapters are refreshed. This one unchecks the previous group's row,
						// and the second list shows the new group's items.
						this.notifyDataSetChanged();
						BaseAdapter levelTwoAdapter = (BaseAdapter)this.owner.secondList.getAdapter();
						if (levelTwoAdapter != null) {
							levelTwoAdapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				// Undoes an uncheck of the selected group's own box, so tapping the selected row
				// leaves it checked.
				if (this.owner.selectedGroup == position) {
					buttonView.setChecked(true);
				}
			}
		}
	}
}
