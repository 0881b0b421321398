/*
 * Container screen for the user's groupon orders, with three tab pages. initContent creates the
 * three page fragments once and reads whether back should return home. The tab group's
 * TabSelectListener swaps the chosen page into the child container. editMode is shared with
 * EditClickListener and TabSelectListener. Each time attachTitleBar runs, the title bar's right
 * button is rebuilt from editMode and the current tab.
 */
package com.baidu.baidulife.mine.groupon;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.home.HomeFragment;
import com.baidu.baidulife.mine.MineListFragment;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

public class MyGrouponFragment extends ImageLoaderFragment {

	MyGrouponTabGroup tabGroup;

	/**
	 * 是否返回到首页，true为返回首页
	 */
	private boolean enableBack;

	MineListFragment[] pages;
	private Resources resources;

	/**
	 * Together with paidStatIds, indexed by the current tab position when a tab-switch stat is
	 * sent; both arrays hold four entries in the same order.
	 */
	static final int[] paidStatNames = {R.string.stat_my_center_groupon_paid_name,
			R.string.stat_my_center_groupon_not_pay_name,
			R.string.stat_my_center_groupon_refund_name, R.string.stat_my_center_groupon_favor_name};
	static final int[] paidStatIds = {R.string.stat_my_center_groupon_paid_id,
			R.string.stat_my_center_groupon_not_pay_id,
			R.string.stat_my_center_groupon_refund_id, R.string.stat_my_center_groupon_favor_id};
	/**
	 * Reset to false on every tab change and on resume.
	 */
	boolean editMode = false;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_my_groupon, container,
				false);

		resources = App.getInstance().getResources();

		tabGroup = (MyGrouponTabGroup) view
				.findViewById(R.id.my_groupon_tab_group);
        tabGroup.setSelectListener(new TabSelectListener(this));

		return view;
	}

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.mine_page_my_tg);
	}

	@Override
	protected void initContent() {
		super.initContent();

		Bundle b = getArguments();
		if (b != null) {
			// Any value other than 1, including a missing key for which getInt returns 0, sends
			// back to the previous screen.
			if (b.getInt("enableback") == 1)
				enableBack = true;
			else
				enableBack = false;
		}

		// The pages are built only when the array is absent, so each tab keeps its fragment
		// instance across view re-creation.
		if (pages == null) {
			pages = new MineListFragment[3];
			pages[0] = pages[0] != null ? pages[0] : new GrouponBuyFragment();
			pages[1] = pages[1] != null ? pages[1] : new GrouponPayFragment();
			pages[2] = pages[2] != null ? pages[2] : new RefundedFragment();
		}
	}

	@Override
	public boolean onBackKey() {
		goBack();
		return true;
	}

	@Override
	public void goBack() {
		if (enableBack) {
			replaceFragment(new HomeFragment(), R.id.frame_root, false, null);
		} else
			super.goBack();
	}

	@Override
	public TitleBar getTitleBarParam() {

		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.mine_page_my_tg);
		builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(this));

		View.OnClickListener editListener = null;
		// Only tab indexes 1 and 3 get an edit listener; on other tabs the right button has no
		// handler.
		if (1 == tabGroup.getCurrentIndex() || 3 == tabGroup.getCurrentIndex())
			editListener = new EditClickListener(this);

		// In edit mode the button shows the finish text, otherwise the delete icon.
		if (editMode)
			builder.setRightButton(App.getInstance().getResources()
					.getString(R.string.finish), editListener);
		else
			builder.setRightButton(R.drawable.icon_btn_delete, editListener);
		return builder.build();
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Edit mode is dropped whenever the screen resumes, so the rebuilt title bar shows the
        // delete icon.
        if (editMode) {
        	editMode = false;
        }
        attachTitleBar();
    }
}
