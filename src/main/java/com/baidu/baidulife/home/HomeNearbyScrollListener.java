/*
 * Shows the nearby page's location bar only while its list is idle and hides it during scrolling,
 * after the parent listener has handled the event.
 */
package com.baidu.baidulife.home;

import android.widget.AbsListView;

import com.baidu.baidulife.view.WeakScrollListener;

final class HomeNearbyScrollListener
	extends WeakScrollListener
{

    public HomeNearbyScrollListener(NearbyFragment page)
    {
        super(page);
        nearbyPage = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state)
    {
        super.onScrollStateChanged(view, state);
        // State 0 is SCROLL_STATE_IDLE; visibility 0 is VISIBLE and 4 is INVISIBLE, which hides
        // the bar but keeps its space.
        if(state == 0)
            nearbyPage.locationBar.setVisibility(0);
        else
            nearbyPage.locationBar.setVisibility(4);
    }

    final NearbyFragment nearbyPage;
}
