/*
 * Global layout listener on the first list. It sets the second list's height to the first list's
 * measured height, then makes the second list visible. It does not remove itself, so it repeats on
 * each global layout and the two columns keep equal heights.
 */
package com.baidu.baidulife.view.selector;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class LevelTwoSizeSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MultiSelector owner;
	
	LevelTwoSizeSyncListener(MultiSelector owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onGlobalLayout() {
		ViewGroup.LayoutParams params = this.owner.secondList.getLayoutParams();
		params.height = this.owner.firstList.getMeasuredHeight();
		this.owner.secondList.setLayoutParams(params);
		this.owner.secondList.setVisibility(View.VISIBLE);
	}
}
