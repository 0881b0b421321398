/*
 * Stages of a pull-to-refresh gesture, each with a numeric id.
 */
package com.baidu.baidulife.view.pulltorefresh;

public enum PullState
{
  READY(1),
  PULL_DOWN(2),
  DOWN_RELEASE_REFRESH(3),
  REFRESHING(4);

  final int id;

  private PullState(int paramInt)
  {
    this.id = paramInt;
  }
}
