/*
 * Loader whose doLoad posts results itself through postResult. createResult always returns null,
 * and the AutoLoadMarker lets a DelegatingLoader supply a silent placeholder instead.
 */
package com.baidu.baidulife.view.pulltorefresh;

public abstract class BaseDataLoader extends AsyncLoader
  implements AutoLoadMarker
{
  protected abstract void doLoad(LoadType paramLoadType);

  @Override
  protected final LoadResult createResult(LoadType paramLoadType)
  {
    doLoad(paramLoadType);
    return null;
  }
}
