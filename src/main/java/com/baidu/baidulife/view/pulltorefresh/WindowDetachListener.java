/*
 * Calls the view's onPullRelease when the view is detached from the window; attaching does
 * nothing.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

final class WindowDetachListener
  implements View.OnAttachStateChangeListener
{
  final PullToRefreshView view;

  WindowDetachListener(PullToRefreshView paramPullToRefreshView)
  {
    this.view = paramPullToRefreshView;
  }

  @Override
  public final void onViewAttachedToWindow(View paramView)
  {
  }

  @Override
  public final void onViewDetachedFromWindow(View paramView)
  {
    this.view.onPullRelease();
  }
}
