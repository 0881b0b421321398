/*
 * Expands or collapses the package contents section of a PackageContentsHolder. It swaps the arrow
 * drawable and toggles the divider, the detail layout and, when menu HTML exists, the web view. It
 * then inverts the holder's expanded flag and sends a statistics event.
 */
package com.baidu.baidulife.groupon.detail;

import android.content.Context;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.groupon.GroupDetailResult;

final class ContentsToggleListener implements View.OnClickListener {
	final PackageContentsHolder owner;

	ContentsToggleListener(PackageContentsHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		GroupDetailResult result = (GroupDetailResult) owner.getData();
		if (result == null) {
			return;
		}
		if (!owner.expanded) // 上面一个箭头，显示栏目
		{
			owner.arrowIcon.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_up_arrow));
			owner.titleDivider.setVisibility(View.VISIBLE);
			owner.contentsDetail.setVisibility(View.VISIBLE);
			// The web view is shown only when there is menu HTML; otherwise the contents live in
			// the detail layout instead.
			if (!DataUtils.isEmptyOrNull(result.tuan.groupon_menu_html)) {
				owner.contentsWebView.setVisibility(View.VISIBLE);
			}
		} else {
			owner.arrowIcon.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_down_arrow));
			owner.titleDivider.setVisibility(View.GONE);
			owner.contentsDetail.setVisibility(View.GONE);
			owner.contentsWebView.setVisibility(View.GONE);
			if (!DataUtils.isEmptyOrNull(result.tuan.groupon_menu_html)) {
				owner.contentsWebView.setVisibility(View.GONE);
			}
		}
		owner.arrowIcon.invalidate();
		// The flag flips after the views change, so the branch above reads the state from before
		// this click. initViews starts it as true.
		owner.expanded = !owner.expanded;
		Context context = App.getInstance().getApplicationContext();
		StatHelper.sendStat(context.getResources().getString(R.string.stat_id_tuangou_detail_suite), 
				context.getResources().getString(R.string.stat_category_tuangou_detail),
				context.getResources().getString(R.string.stat_ext_tuangou_detail_suite),
				null);
	}
}
