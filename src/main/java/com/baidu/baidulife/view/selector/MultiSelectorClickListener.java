/*
 * Click listener for the transparent holder that makes the owning MultiSelector report its current
 * selection, changed or not.
 */
package com.baidu.baidulife.view.selector;

import android.view.View;

final class MultiSelectorClickListener implements View.OnClickListener {
	final MultiSelector owner;
	
	MultiSelectorClickListener(MultiSelector owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.notifySelection();
	}
}
