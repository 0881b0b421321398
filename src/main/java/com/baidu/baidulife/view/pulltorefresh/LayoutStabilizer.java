/*
 * One-shot global layout listener registered by adjustHeight. After the next layout it removes
 * itself and, if the header height differs from the recorded one, stretches the tips view again.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutStabilizer
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private final int expectedHeight;
  private final View view;
  final AutoLoadAdapter adapter;

  LayoutStabilizer(AutoLoadAdapter paramAutoLoadAdapter, View paramView, int paramInt)
  {
    this.adapter = paramAutoLoadAdapter;
    this.view = paramView;
    this.expectedHeight = paramInt;
  }

  @Override
  public final void onGlobalLayout()
  {
    // Removed first so that each registration fires only once.
    this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    if (this.expectedHeight != this.adapter.getHeaderHeight())
      this.adapter.adjustHeight(this.view);
  }
}
