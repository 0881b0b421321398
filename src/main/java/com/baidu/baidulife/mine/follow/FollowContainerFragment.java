/*
 * Hosts the follow list screen: it reuses the shared list layout, hides its tab group and puts a
 * FollowListFragment into the content slot. The editing flag is shared with
 * FollowEditClickListener, which flips it and toggles the child's edit mode, and getTitleBarParam
 * reads it to choose the right-hand button. onResume clears the flag and attaches the title bar
 * again, so a page that comes back shows the delete icon.
 */
package com.baidu.baidulife.mine.follow;

import android.content.res.Resources;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

/**
 * 
 * 我的关注页面
 */
public final class FollowContainerFragment extends ImageLoaderFragment {
	boolean editing = false;
	// 当前tab索引
	private int tabIndex = 0;
	// tab选择组
	private RadioGroup radioGroup ;

	private Resources resources;
	BaseFollowFragment listFragment;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container)
	{
		View view = inflater.inflate(R.layout.fragment_my_follow, container,
				false);
		resources = App.getInstance().getResources();
		return view;
	}

	/**
	 * 设置页面名字
	 */
	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.mine_page_my_gz);
	}

	/**
	 * 初始化页面内容
	 */
	@Override
	protected void initContent() {
		super.initContent();

		radioGroup = (RadioGroup) findView(R.id.my_groupon_radio_group);
		//不显示tab
		radioGroup.setVisibility(View.GONE);

		// Assigned here, before any edit click can reach listFragment.toggleEditMode.
		listFragment = new FollowListFragment();
		FragmentTransaction fts = getChildFragmentManager().beginTransaction();
		fts.replace(R.id.my_pg_content_list_fragment, listFragment);
		fts.commit();
	}

	@Override
	public TitleBar getTitleBarParam() {
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.mine_page_my_gz);
		builder.setLeftButton(R.drawable.icon_btn_back,
				new FollowReturnClickListener(this));
		final FollowEditClickListener editClickListener = new FollowEditClickListener(
				this);
		// Editing shows the "finish" text, otherwise the delete icon; one listener serves both, so
		// the same button enters and leaves edit mode.
		if (editing) {
			builder.setRightButton(App.getInstance().getResources()
					.getString(R.string.finish), editClickListener);
		} else {
			builder.setRightButton(R.drawable.icon_btn_delete,
					editClickListener);
		}

		return builder.build();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Edit mode is cleared on every resume, and only then is the title bar attached, so it is
		// set after the flag is back to false.
		if (editing) {
			editing = false;
		}
		attachTitleBar();
	}

}
