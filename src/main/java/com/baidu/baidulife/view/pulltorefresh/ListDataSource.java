/*
 * Data source that can report having no data and can be refreshed.
 */
package com.baidu.baidulife.view.pulltorefresh;

public abstract interface ListDataSource
{
  public abstract boolean isEmpty2();

  public abstract void refresh();
}
