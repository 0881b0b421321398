/*
 * Handles a press on the favorite control of the detail page. When the detail and its tuan are
 * present, it aborts any outstanding favoriteRequest through the fragment's mapi service and
 * toggles the favorite to the opposite of hasCollect. It then sends a statistics event when
 * statInfo is set.
 */
package com.baidu.baidulife.groupon;

import android.content.Context;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;

/**
 * 这里控制收藏事件。
 */
final class FavoriteClickListener implements View.OnClickListener {
	final GrouponDetailFragment2 fragment;
	
	private FavoriteClickListener(GrouponDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	FavoriteClickListener(GrouponDetailFragment2 fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onClick(View v) {
			if (null != fragment.grouponDetail && null != fragment.grouponDetail.tuan) {
				boolean favorite = (null != fragment.grouponDetail) && fragment.grouponDetail.hasCollect;
				// A pending favoriteRequest is aborted first; toggleFavorite sends the new one
				// and the reply flips the UI.
				if (favorite) {
					// 取消收藏
					if (null != fragment.favoriteRequest) {
						// Both branches of a removal end in toggleFavorite(false); they differ
						// only in whether a pending request is aborted first.
						fragment.getMapiService().abort(fragment.favoriteRequest, fragment, true);
						fragment.toggleFavorite(false);
					} else { // 只更改ui
						fragment.toggleFavorite(false);
					}
				} else {
					// 增加收藏
					if (null != fragment.favoriteRequest) {
						fragment.getMapiService().abort(fragment.favoriteRequest, fragment, true);
					}
					fragment.toggleFavorite(true);
				}
				// The stat is sent only when statInfo is set, and nothing is sent when the detail
				// or tuan is missing.
				if (null != fragment.statInfo) {
					Context context = App.getInstance().getApplicationContext();
					StatHelper.sendStat(context.
							getResources().getString(R.string.
									stat_id_tuangou_detail_shoucang),
									fragment.statInfo.refer,
									context.getResources().getString(R.string.
						                        stat_ext_tuangou_detail_shoucang), null);
				}
			}
	}
}
