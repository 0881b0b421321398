/*
 * Supplies the groupon rows of the home page's header/footer list and opens a deal when a row is
 * tapped. Row views come from a GrouponItemAdapter created on first use, and this adapter is the
 * click listener of every row. On a click it reads the row's ViewHolder tag to get the Groupon and
 * its position. It then opens GrouponDetailFragment2 with the deal id, the source and a
 * SearchParams holding the referring page and position, and sends a statistics event.
 */
package com.baidu.baidulife.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class GrouponListAdapter extends HeaderFooterAdapter implements android.view.View.OnClickListener {
	final HomeFragment2 owner;
	private GrouponItemAdapter helper;

	private GrouponListAdapter(HomeFragment2 frag) {
		owner = frag;
	}

	GrouponListAdapter(HomeFragment2 frag, byte unused) {
		this(frag);
	}

	@Override
	protected final View getItemView(int position, View convertView, Object groupon, int level) {
		Groupon item = (Groupon)groupon;
		// Created lazily, so no binder is built until a row is actually shown.
		if (helper == null) {
			helper = new GrouponItemAdapter(owner);
		}

		View ret = helper.getView(item, level, HomeFragment2.getInflater(), position, convertView); 
		// Set on every bind, recycled views included, so each row routes back to onClick.
		ret.setOnClickListener(this);
		return ret;
	}

	@Override
	public final void onClick(View v) {
		final Class<ViewHolder> ClassViewHolder = ViewHolder.class;
		Object tag = v.getTag();
		// Views whose tag is not a ViewHolder are ignored and nothing happens.
		if (ClassViewHolder.isInstance(tag)) {
			ViewHolder vh = (ViewHolder)tag;
			Groupon grp = (Groupon) vh.getItem();
			Bundle args = new Bundle();
			args.putString("grouponid", grp.groupon_id);
			args.putString(ParamKeys.sourceKey, grp.s);
			SearchParams info = new SearchParams();
			Context ctx = App.getInstance();
			info.refer = ctx.getString(R.string.bar_homepage);
			info.place = Integer.toString(vh.getPosition());
			args.putSerializable("INFOBEAN", info);
			owner.replaceFragment(new GrouponDetailFragment2(), R.id.frame_root, true, args);

			// Statistics are one-based: the row at position 0 is formatted into the resource
			// strings as 1.
			String statId = String.format(owner.getResources().getString(R.string.stat_id_Index_goods),(vh.getPosition() + 1));
			String statName = String.format(owner.getResources().getString(R.string.stat_name_Index_goods),(vh.getPosition() + 1));
			Logger2.log("test", String.format("id=%s name=%s",statId,statName));
			HomeFragment2.getAppContext();
			StatHelper.sendStat(statId, owner.getPageName(), statName, null);
		}

	}
}
