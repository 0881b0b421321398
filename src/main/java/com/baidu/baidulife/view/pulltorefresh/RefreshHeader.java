/*
 * Header shown above the list during a pull. It exposes its view and height, three editable status
 * labels and a last-updated time, and it switches between pull, release and refreshing displays.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

public abstract interface RefreshHeader
{
  public abstract int getHeaderHeight();

  public abstract String getPullLabel();

  public abstract String getRefreshingLabel();

  public abstract String getReleaseLabel();

  public abstract View getView();

  public abstract void setLastUpdated(Long paramLong);

  public abstract void setPullLabel(String paramString);

  public abstract void setReleaseLabel(String paramString);

  public abstract void setRefreshing();

  public abstract void setRefreshingLabel(String paramString);

  public abstract void setState(boolean paramBoolean, int paramInt);
}
