/*
 * Adapter for the home groupon list that also handles row clicks. getItemView hands row building
 * to a HomeTuanAdapter created on first use, then registers itself as each row's click listener. A
 * click reads the ViewHolder from the view's tag and opens GrouponDetailFragment2 in frame_root.
 * The bundle carries the groupon id, its source, and a SearchParams with the referring page and
 * the row position.
 */
package com.baidu.baidulife.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class HomeTuanClickListener extends HeaderFooterAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	final NearbyFragment fragment;

	HomeTuanClickListener(NearbyFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View tag) {
		openDetail(tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View tag, int position,
			long id) {
		// Item clicks and direct row clicks both go through openDetail, so either path opens the
		// same detail page.
		openDetail(tag);
	}

	private void openDetail(View tag) {
		Object o = tag.getTag();
		// Views whose tag is not a ViewHolder are ignored, and the click does nothing.
		if (ViewHolder.class.isInstance(o)) {
			ViewHolder holder = (ViewHolder) o;
			Groupon item = (Groupon) holder.getItem();
			Bundle bundle = new Bundle();
			bundle.putString("grouponid",
					item.groupon_id);
			bundle.putString(ParamKeys.sourceKey, item.s);

			SearchParams infoBean = new SearchParams();
			// 请不要直接填写字符串，要写成资源文件的数字
			infoBean.refer = App.getInstance().getString(
					R.string.bar_homepage);
			// The position comes from the holder, not from the onItemClick position argument.
			infoBean.place = Integer.toString(holder.getPosition());
			bundle.putSerializable("INFOBEAN",
					infoBean);
			fragment.replaceFragment(
					new GrouponDetailFragment2(), R.id.frame_root,
					true, bundle);
		}
	}

	@Override
	protected View getItemView(int position, View itemView, Object data,
			int viewType) {
		Groupon groupon = (Groupon) data;
		// Created on the first row request and reused for all later rows.
		if (adapter == null) {
			adapter = new HomeTuanAdapter(fragment);
		}
		itemView = adapter.getView(groupon, viewType,
				NearbyFragment.getInflater(), position, itemView);
		itemView.setOnClickListener(this);
		return itemView;
	}

	private HomeTuanAdapter adapter;
}
