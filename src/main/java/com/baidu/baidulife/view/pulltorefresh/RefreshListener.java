/*
 * Callback run when a pull-to-refresh triggers a refresh.
 */
package com.baidu.baidulife.view.pulltorefresh;

public abstract interface RefreshListener
{
  public abstract void onRefresh();
}
