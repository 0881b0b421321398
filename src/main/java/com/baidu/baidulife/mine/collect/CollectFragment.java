/*
 * Builds the favorites screen: it inflates a shared list layout, hides its tab group and puts a
 * FavoriteFragment child into the content slot. The editing flag is the state shared with
 * EditClickListener, which flips it and toggles the child's edit mode, and getTitleBarParam reads
 * it to pick the right-hand button. initContent must run before any edit click, because it is what
 * assigns listFragment.
 */
package com.baidu.baidulife.mine.collect;

import android.content.res.Resources;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

public final class CollectFragment extends ImageLoaderFragment {
	private Resources resources;
	FavoriteFragment listFragment;
	/**
	 * Starts false, so the first title bar shows the delete icon.
	 */
	boolean editing = false;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_my_follow, container,
				false);
		resources = App.getInstance().getResources();
		return view;
	}

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.mine_page_my_sc);
	}

	@Override
	protected void initContent() {
		super.initContent();

		// 隐藏tab
		View radiogroup = findView(R.id.my_groupon_radio_group);
		radiogroup.setVisibility(View.GONE);

		listFragment = new FavoriteFragment();
		FragmentTransaction fts = getChildFragmentManager().beginTransaction();
		fts.replace(R.id.my_pg_content_list_fragment, listFragment);
		fts.commit();
	}

	@Override
	public TitleBar getTitleBarParam() {
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.mine_page_my_sc);
		builder.setLeftButton(R.drawable.icon_btn_back,
				new ReturnClickListener(this));
		final EditClickListener editClickListener = new EditClickListener(this);
		// While editing, the right button is the "finish" text, otherwise the delete icon; one
		// listener serves both, so the same button enters and leaves edit mode.
		if (editing) {
			builder.setRightButton(App.getInstance().getResources()
					.getString(R.string.finish), editClickListener);
		} else {
			builder.setRightButton(R.drawable.icon_btn_delete,
					editClickListener);
		}

		return builder.build();
	}

}
