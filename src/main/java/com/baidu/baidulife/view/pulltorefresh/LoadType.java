/*
 * Kind of load, with ids 1 and 2 that serve as the what of result messages.
 */
package com.baidu.baidulife.view.pulltorefresh;

public enum LoadType
{
  RELOAD(1),
  LOAD_MORE(2);

  final int id;

  private LoadType(int paramInt)
  {
    this.id = paramInt;
  }

  public static LoadType fromId(int paramInt)
  {
    LoadType[] arrayOfLoadType = values();
    int i = arrayOfLoadType.length;
    for (int j = 0; j < i; j++)
    {
      LoadType localLoadType = arrayOfLoadType[j];
      if (localLoadType.id == paramInt)
        return localLoadType;
    }
    // Unknown ids, such as 0, fall back to RELOAD.
    return RELOAD;
  }

  public final int getId()
  {
    return this.id;
  }
}
