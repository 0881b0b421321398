/*
 * Handles the close button in the title bar. It hides the soft keyboard when a focused view has a
 * window token, then finishes the activity.
 */
package com.baidu.baidulife.city;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CloseClickListener implements View.OnClickListener {
	final ChooseCityActivity activity;

	CloseClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// close keyboard
		InputMethodManager inputManager = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			// With no input service, focus or token, the keyboard step is skipped and the activity
			// still finishes.
			if (this.activity.getCurrentFocus() != null
					&& this.activity.getCurrentFocus().getWindowToken() != null) {
				inputManager
						.hideSoftInputFromWindow(this.activity.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		this.activity.finish();
	}
}
