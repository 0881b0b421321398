/*
 * List-view operations a host needs: item click listeners, queries for visible position and header
 * count, selection, divider and selector styling, and a data refresh request.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.graphics.drawable.Drawable;
import android.widget.AdapterView;

public abstract interface ListViewDelegate
{
  public abstract void addOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener);

  public abstract int getFirstVisibleDataIndex();

  public abstract int getFirstVisiblePosition();

  public abstract int getHeaderViewsCount();

  public abstract void refreshData();

  public abstract void setDivider(Drawable paramDrawable);

  public abstract void setDividerHeight(int paramInt);

  public abstract void setOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener);

  public abstract void setSelection(int paramInt);

  public abstract void setSelector(Drawable paramDrawable);
}
