/*
 * Decides whether the content is scrolled to the top and whether a pull-down may start.
 */
package com.baidu.baidulife.view.pulltorefresh;

public abstract interface PullConditionChecker
{
  public abstract boolean isAtTop(PullToRefreshView paramPullToRefreshView);

  public abstract boolean isReadyForPullDown(PullToRefreshView paramPullToRefreshView);
}
