/*
 * Sends a tap on any home groupon list row to ClassifiedGrouponFragment with no arguments,
 * whichever row was tapped.
 */
package com.baidu.baidulife.home;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.home.classified.ClassifiedGrouponFragment;

final class HomeListItemClickListener
	implements AdapterView.OnItemClickListener
{

    HomeListItemClickListener(HomeFragment2 fragment)
    {
        homeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
    	//点击团购列表中的某个项，跳转到分类团购页
        homeFragment.replaceFragment(new ClassifiedGrouponFragment(), R.id.frame_root, true, null);
    }

    final HomeFragment2 homeFragment;
}
