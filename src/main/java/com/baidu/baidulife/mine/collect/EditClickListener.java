/*
 * Handles the favorites title bar's right button: each click flips the owner's editing flag,
 * attaches the title bar again and toggles the list's edit mode.
 */
package com.baidu.baidulife.mine.collect;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
	final CollectFragment owner;

	EditClickListener(CollectFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.editing) {
			owner.editing = false;
		} else {
			owner.editing = true;
		}

		// The flag is flipped before these calls, so both see the new mode; listFragment must
		// already be set by initContent.
		owner.attachTitleBar();
		owner.listFragment.toggleEditMode();
	}
}
