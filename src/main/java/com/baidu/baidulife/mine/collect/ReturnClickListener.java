/*
 * Back-button handler for the favorites title bar; each click calls goBack on the owning
 * CollectFragment.
 */
package com.baidu.baidulife.mine.collect;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
	final CollectFragment owner;

	ReturnClickListener(CollectFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.goBack();
	}

}
