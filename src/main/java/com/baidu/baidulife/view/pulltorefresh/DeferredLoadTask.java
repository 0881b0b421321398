package com.baidu.baidulife.view.pulltorefresh;

import android.text.TextUtils;

/**
 * Runnable that applies the list view's custom header texts whenever it is run.
 */
final class DeferredLoadTask
  implements Runnable
{
  final BDPullToRefreshListView listView;

  DeferredLoadTask(BDPullToRefreshListView paramBDPullToRefreshListView)
  {
    this.listView = paramBDPullToRefreshListView;
  }

  @Override
  public final void run()
  {
    // An empty or null pull text leaves the header's labels untouched. The other two texts are not
    // checked, only copied along with it.
    if (!TextUtils.isEmpty(this.listView.pullText))
    {
      RefreshHeader localRefreshHeader = this.listView.getHeader();
      localRefreshHeader.setPullLabel(this.listView.pullText);
      localRefreshHeader.setRefreshingLabel(this.listView.releaseText);
      localRefreshHeader.setReleaseLabel(this.listView.refreshingText);
      BDPullToRefreshListView.access$2600(this.listView);
      BDPullToRefreshListView.access$2700(this.listView);
      BDPullToRefreshListView.access$2800(this.listView);
    }
  }
}
