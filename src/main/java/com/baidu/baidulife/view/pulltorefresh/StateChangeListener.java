/*
 * Callback that receives each new PullState of a pull gesture.
 */
package com.baidu.baidulife.view.pulltorefresh;

public abstract interface StateChangeListener
{
  public abstract void onStateChanged(PullState paramPullState);
}
