/*
 * Flips the fragment's edit mode, rebuilds the title bar so its right button matches, then toggles
 * edit mode on the page of the current tab.
 */
package com.baidu.baidulife.mine.groupon;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
	EditClickListener(final MyGrouponFragment fragment) {
	    this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        if (fragment.editMode) {
			fragment.editMode = false;
		} else {
			fragment.editMode = true;
		}
		fragment.attachTitleBar();
        fragment.pages[fragment.tabGroup.getCurrentIndex()]
                .toggleEditMode();
	}
	
	final MyGrouponFragment fragment;
}
