/*
 * Container screen for the user's lottery records. createView reuses a MyLotteryListFragment the
 * child fragment manager already holds, or adds a new one. initContent reads whether back should
 * return to the home fragment, and goBack applies that choice.
 */
package com.baidu.baidulife.mine.lottery;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.home.HomeFragment;

public final class MyLotteryFragment extends ImageLoaderFragment {
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_my_lottery, container,
				false);

		// A new list fragment is added only when the child manager does not already hold one.
		FragmentManager manager = getChildFragmentManager();
		if (manager.findFragmentById(R.id.my_pg_content_list_fragment) instanceof MyLotteryListFragment) {
			listFragment = (MyLotteryListFragment) manager
					.findFragmentById(R.id.my_pg_content_list_fragment);
		} else {
			listFragment = new MyLotteryListFragment();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.my_pg_content_list_fragment, listFragment);
			transaction.commit();
		}

		return view;
	}

	/**
	 * Whichever list fragment createView found or added.
	 */
	private MyLotteryListFragment listFragment;
	/**
	 * 是否返回到首页，true为返回首页
	 */
	private boolean enableBack;

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.mine_page_my_lottery);
	}

	@Override
	protected void initContent() {
		super.initContent();

		Bundle b = getArguments();
		if (b != null) {
			// Any value other than 1, including a missing key, sends back to the previous screen.
			if (b.getInt("enableback") == 1)
				enableBack = true;
			else
				enableBack = false;
		}
	}

	@Override
	public void goBack() {
		if (enableBack) {
			// The home fragment replaces the root frame instead of the usual back step.
			replaceFragment(new HomeFragment(), R.id.frame_root, false, null);
		} else
			super.goBack();
	}
}
