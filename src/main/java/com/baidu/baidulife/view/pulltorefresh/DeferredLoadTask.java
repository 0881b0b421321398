package com.baidu.baidulife.view.pulltorefresh;

import android.text.TextUtils;

/**
 * Runnable that puts the list view's saved header texts back, then clears them so the next
 * swap saves the labels anew.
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
      localRefreshHeader.setRefreshingLabel(this.listView.refreshingText);
      localRefreshHeader.setReleaseLabel(this.listView.releaseText);
      this.listView.pullText = null;
      this.listView.refreshingText = null;
      this.listView.releaseText = null;
    }
  }
}
