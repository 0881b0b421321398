/*
 * Keeps ordered lists of header and footer views, each created on its first add, for an adapter
 * that also supplies item views through getItemView. Before any add, the counts are zero and
 * lookups return null.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter
  implements FooterViewProvider, HeaderViewProvider
{
  private List footerViews;
  private List headerViews;

  public final void addFooterView(View paramView)
  {
    if (this.footerViews == null)
      this.footerViews = new ArrayList();
    this.footerViews.add(paramView);
  }

  public final void addHeaderView(View paramView)
  {
    if (this.headerViews == null)
      this.headerViews = new ArrayList();
    this.headerViews.add(paramView);
  }

  public final boolean containsHeaderView(View paramView)
  {
    // A null view is never reported as contained.
    return ((this.headerViews != null) && (paramView != null)) ? this.headerViews.contains(paramView) : false;
  }

  @Override
  public final int getFooterCount()
  {
    return this.footerViews == null ? 0 : this.footerViews.size();
  }

  @Override
  public final View getFooterView(int paramInt)
  {
    // Once the list exists, an index outside it throws IndexOutOfBoundsException.
    return this.footerViews == null ? null : (View)this.footerViews.get(paramInt);
  }

  @Override
  public final int getHeaderCount()
  {
    return this.headerViews == null ? 0 : this.headerViews.size();
  }

  protected abstract View getItemView(int paramInt1, View paramView, Object paramObject, int paramInt2);

  @Override
  public final View getHeaderView(int paramInt)
  {
    return this.headerViews == null ? null : (View)this.headerViews.get(paramInt);
  }

  @Override
  public final boolean isHeaderShown()
  {
    // Returns true when no header view was ever added or all were removed.
    return this.headerViews == null ? true : this.headerViews.isEmpty();
  }

  public final boolean removeHeaderView(View paramView)
  {
    // Removes the first equal entry; returns false when the view is absent or no list exists yet.
    return this.headerViews == null ? false : this.headerViews.remove(paramView);
  }
}
