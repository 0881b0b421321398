/*
 * Adapter for SingleSelector's list, where each row is one inflated CheckBox showing an item's
 * label. Checking a row moves the owner's selectedPosition and redraws, so only that row stays
 * checked. A click on the row then reports the selection through the owner's notifySelection.
 */
package com.baidu.baidulife.view.selector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.popup.SelectorItem;

final class SingleSelectorAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	final SingleSelector owner;
	
	private SingleSelectorAdapter(SingleSelector owner) {
		this.owner = owner;
	}

	SingleSelectorAdapter(SingleSelector owner, byte unused) {
		this(owner);
	}
	
	private SelectorItem getItemAt(int position) {
		// Unchecked cast: items must hold SelectorItem instances.
		return (SelectorItem) this.owner.items.get(position);
	}

	@Override
	public final int getCount() {
		return this.owner.items != null ? this.owner.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be a CheckBox. Recycled rows keep their listeners, so the
		// listeners are attached only when a row is inflated.
		CheckBox result = (CheckBox) convertView;
		if (result == null) {
			result = (CheckBox) View.inflate(this.owner.getContext(), R.layout.fragment_selector_item, null);
			result.setOnCheckedChangeListener(this);
			result.setOnClickListener(this);
		}

		// The tag is set before setChecked so that any listener call fired by setChecked reads
		// this row's position.
		result.setTag(position);
		result.setText(this.getItemAt(position).getLabel());
		result.setChecked(position == this.owner.selectedPosition);
		return result;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Object tagValue = buttonView.getTag();
		if (tagValue != null && tagValue instanceof Integer) {
			int position = (Integer) tagValue;
			if (isChecked) {
				// Only a new position is stored. The redraw then unchecks the previously selected
				// row.
				if (this.owner.selectedPosition != position) {
					this.owner.selectedPosition = position;
					this.notifyDataSetChanged();
				}
			} else {
				// Undoes an uncheck of the selected row, so tapping it keeps it checked.
				if (this.owner.selectedPosition == position) {
					buttonView.setChecked(true);
				}
			}
		}
	}

	@Override
	public final void onClick(View v) {
		// The check toggles before the click listener runs, so notifySelection sees the new
		// selectedPosition.
		if (v instanceof CheckBox) {
			this.owner.notifySelection();
		}
	}
}
