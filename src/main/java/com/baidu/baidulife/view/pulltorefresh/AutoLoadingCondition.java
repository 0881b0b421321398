/*
 * Pull condition for the auto-loading list: pull-down is allowed only when the list shows its
 * first item flush with the top. It casts the content view to BDAutoLoadDataListView, so any other
 * content type fails the cast.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

final class AutoLoadingCondition
  implements PullConditionChecker
{
  final PullToRefreshAutoLoadingListView listView;

  private AutoLoadingCondition(PullToRefreshAutoLoadingListView paramPullToRefreshAutoLoadingListView)
  {
    this.listView = paramPullToRefreshAutoLoadingListView;
  }

  AutoLoadingCondition(PullToRefreshAutoLoadingListView paramPullToRefreshAutoLoadingListView, byte paramByte)
  {
    this(paramPullToRefreshAutoLoadingListView);
  }

  @Override
  public final boolean isAtTop(PullToRefreshView paramPullToRefreshView)
  {
    boolean bool1 = false;
    View localView = paramPullToRefreshView.getContentView();
    if (localView != null)
    {
      BDAutoLoadDataListView localBDAutoLoadDataListView = (BDAutoLoadDataListView)localView;
      View localView1 = localBDAutoLoadDataListView.getChildAt(0);
      // A list with no child counts as being at the top.
      if ((localBDAutoLoadDataListView.getFirstVisiblePosition() == 0) && ((localView1 == null) || (localView1.getTop() == 0)))
        bool1 = true;
    }
    return bool1;
  }

  @Override
  public final boolean isReadyForPullDown(PullToRefreshView paramPullToRefreshView)
  {
    // With no content view, no pull can start.
    return paramPullToRefreshView.getContentView() == null ? false : isAtTop(paramPullToRefreshView);
  }
}
