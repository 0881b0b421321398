/*
 * One load's outcome: the items, whether more pages exist, whether the items replace the current
 * list, optional string extras, and silent and valid flags.
 */
package com.baidu.baidulife.view.pulltorefresh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoadResult
{
  List items;
  boolean hasMore;
  Map extras;
  boolean replaceAll;
  boolean silent;
  boolean valid = true;

  public LoadResult(List paramList, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.items = paramList;
    this.hasMore = paramBoolean1;
    this.replaceAll = paramBoolean2;
  }

  // The extras are given as alternating key, value pairs.
  public LoadResult(List paramList, boolean paramBoolean1, boolean paramBoolean2, String... paramVarArgs)
  {
    this.items = paramList;
    this.hasMore = paramBoolean1;
    this.replaceAll = paramBoolean2;
    if (paramVarArgs == null)
      return;
    // An odd count throws IllegalArgumentException. Example: "a","1","b","2" maps a to 1 and b to
    // 2. A repeated key keeps the later value, and no pairs leave extras null.
    if (paramVarArgs.length % 2 != 0)
      throw new IllegalArgumentException();
    int i = 0;
    while (true)
    {
      if (i >= paramVarArgs.length / 2)
        break;
      String str1 = paramVarArgs[(i * 2)];
      String str2 = paramVarArgs[(2 * i + 1)];
      if (this.extras == null)
        this.extras = new HashMap();
      this.extras.put(str1, str2);
      i++;
    }
  }

  public final String getExtra(String paramString)
  {
    // Returns null when there are no extras or the key is absent.
    return this.extras == null ? null : (String)this.extras.get(paramString);
  }
}
