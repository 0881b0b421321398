/*
 * Adapter for the second, item column of MultiSelector. It lists the items of the owner's current
 * selectedGroup. Checking a row only moves the owner's selectedItem and redraws; a click on the
 * row's checkbox then calls notifySelection, which reports the group and item to the listener.
 * Counts are looked up by item value, and the "-1" value falls back to the group's own value.
 */
package com.baidu.baidulife.view.selector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.popup.SelectorItem;
import com.baidu.baidulife.view.popup.SelectorGroup;

import java.util.List;

final class LevelTwoAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	final MultiSelector owner;
	
	private LevelTwoAdapter(MultiSelector owner) {
		this.owner = owner;
	}

	LevelTwoAdapter(MultiSelector owner, byte unused) {
		this(owner);
	}
	
	/**
	 * Reads the owner's current selectedGroup on every call, so the rows follow the first column's
	 * selection.
	 */
	private SelectorItem getItemAt(int position) {
		return ((SelectorGroup) this.owner.groups.get(this.owner.selectedGroup)).getItemAt(position);
	}

	@Override
	public final int getCount() {
		// A selectedGroup past the end of groups gives zero rows instead of an index error.
		if (this.owner.groups != null && this.owner.groups.size() > this.owner.selectedGroup) {
			SelectorGroup group = (SelectorGroup) this.owner.groups.get(this.owner.selectedGroup);
			List subItems = group.getItems();
			return subItems != null ? subItems.size() : 0;
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LevelTwoHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.owner.getContext(), R.layout.selector_level_two, null);
			holder = new LevelTwoHolder(this, (byte)0);
			// 缓存元素以便重用
			convertView.setTag(holder);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.selector_background);
			holder.titleView = (TextView) convertView.findViewById(R.id.selector_title);
			holder.countView = (TextView) convertView.findViewById(R.id.selector_number);

			holder.checkBox.setOnCheckedChangeListener(this);
			holder.checkBox.setOnClickListener(this);
		} else {
			holder = (LevelTwoHolder)convertView.getTag();
		}

		SelectorItem item = this.getItemAt(position);
		holder.titleView.setText(item.getLabel());
		// The tag is set before setChecked so that any listener call fired by setChecked reads
		// this row's position.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(position == this.owner.selectedItem);

		String countText;
		if (this.owner.counts == null) {
			countText = null;
		} else {
			Object value = item.getValue();
			// 如果是没有限定的显示从一级Selector取数量标识
			if ("-1".equals(value)) {
				// For example, with a group value of "1" and counts {"1": 40}, a "-1" item shows
				// 40.
				value = ((SelectorGroup) this.owner.groups.get(this.owner.selectedGroup)).getValue();
			}

			int countValue = this.owner.countOf(value);
			countText = countValue == 0 ? "0" : String.valueOf(countValue);
		}
		holder.countView.setText(countText);

		return convertView;
	}

	@Override
	public final boolean isEmpty() {
		// Unlike getCount, this needs non-null groups and a valid selectedGroup.
		SelectorGroup group = (SelectorGroup) this.owner.groups.get(this.owner.selectedGroup);
		List subItems = group.getItems();
		return subItems == null || subItems.size() == 0;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Object tagValue = buttonView.getTag();
		if (tagValue != null && tagValue instanceof Integer) {
			int position = (Integer) tagValue;
			if (isChecked) {
				// Only a change of position updates selectedItem. No listener is told here;
				// reporting happens in onClick.
				if (this.owner.selectedItem != position) {
					this.owner.selectedItem = position;
					this.notifyDataSetChanged();
				}
			} else {
				// Undoes an uncheck of the selected row, so tapping it again keeps it checked.
				if (this.owner.selectedItem == position) {
					buttonView.setChecked(true);
				}
			}
		}
	}

	@Override
	public final void onClick(View v) {
		if (v instanceof CheckBox) {
			this.owner.notifySelection();
		}
	}
}
