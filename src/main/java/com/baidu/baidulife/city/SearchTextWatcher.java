/*
 * Drives search from the title bar text. Non-blank text starts a CityTaskManager search over
 * displayedCities and cityIndexMap and clears the section index. Blank text restores the full list
 * and the index and hides the no-result view. Search results arrive later through
 * CityMessageHandler.
 */
package com.baidu.baidulife.city;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final ChooseCityActivity activity;

	private SearchTextWatcher(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable edit) {
		// Text is trimmed first, so a run of spaces counts as blank.
		if (!TextUtils.isEmpty(edit.toString().trim())) {
			this.activity.taskManager.searchCities(this.activity.displayedCities,
					this.activity.cityIndexMap, edit.toString().trim());
			this.activity.cityListView.clearIndex();
		} else {
			this.activity.filteredCities = this.activity.displayedCities;
			this.activity.cityAdapter.notifyDataSetChanged();
			this.activity.cityListView.reloadIndex();
			this.activity.noResultView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	SearchTextWatcher(ChooseCityActivity activity, byte zero) {
		this(activity);
	}
}
