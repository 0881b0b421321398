/*
 * Fills the home list header from one HomeResponse on the main thread. It attaches the kept header
 * view to the current list adapter. It then shows each of the three sections (categories, banner,
 * special offers) with its data, or sets it to GONE when its array is null or empty. The banner
 * topics are copied into the adapter's existing list, while the category and offer arrays are
 * assigned directly.
 */
package com.baidu.baidulife.home;

import android.view.View;

import com.baidu.baidulife.R;
import com.baidu.baidulife.specialtopic.SpecialTopic;

final class RefreshHeaderRunnable implements Runnable {
	final HomeFragment2 homeFragment;
	private final HomeResponse homeData;

	RefreshHeaderRunnable(HomeFragment2 fragment, HomeResponse response) {
		super();
		this.homeFragment = fragment;
		this.homeData = response;
	}

	@Override
	public void run() {
		// Keeps the header from being added twice when several responses arrive for the same
		// adapter.
		if (!homeFragment.listAdapter.containsHeaderView(homeFragment.headerView)) {
			homeFragment.listAdapter.addHeaderView(homeFragment.headerView);
		}
		HomeCategory[] catg = homeData.facet != null ? homeData.facet.catglist : null;
		View categoryGrid = homeFragment.headerView
				.findViewById(R.id.gridview_category_btn);
		if ((catg != null) && (catg.length != 0)) {
			categoryGrid.setVisibility(View.VISIBLE);

			homeFragment.categoryAdapter.categories = catg;
			homeFragment.categoryAdapter.notifyDataSetChanged();
		} else {
			// GONE also removes the section's space, so missing data collapses that part of the
			// header.
			categoryGrid.setVisibility(View.GONE);
		}
		SpecialTopic[] bannerGalleryList = homeData.banner;
		View bannerGallery = homeFragment.headerView
				.findViewById(R.id.home_banner);
		if ((bannerGalleryList != null) && (bannerGalleryList.length != 0)) {
			bannerGallery.setVisibility(View.VISIBLE);

			// Cleared first so a refresh replaces the topics rather than appending to them;
			// BannerClickListener reads this same list.
			homeFragment.bannerAdapter.topics.clear();
			for (SpecialTopic item : bannerGalleryList) {
				homeFragment.bannerAdapter.topics.add(item);
			}
			homeFragment.bannerAdapter.notifyDataSetChanged();
		} else {
			bannerGallery.setVisibility(View.GONE);
		}
		SpecialTopic[] grouponGridList = homeData.activity;
		View grouponGrid = homeFragment.headerView
				.findViewById(R.id.gridview_special_groupon);
		if ((grouponGridList != null) && (grouponGridList.length != 0)) {
			grouponGrid.setVisibility(View.VISIBLE);

			homeFragment.grouponAdapter.topics = grouponGridList;
			homeFragment.grouponAdapter.notifyDataSetChanged();
		} else {
			grouponGrid.setVisibility(View.GONE);
		}
	}

}
