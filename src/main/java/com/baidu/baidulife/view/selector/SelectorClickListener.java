/*
 * Click listener for the transparent holder that makes the owning SingleSelector report its
 * current selection, changed or not.
 */
package com.baidu.baidulife.view.selector;

import android.view.View;

final class SelectorClickListener implements View.OnClickListener {
	final SingleSelector owner;
	
	SelectorClickListener(SingleSelector owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.notifySelection();
	}
}
