/*
 * Page loader that caches each posted non-error result under the page counter's current page and
 * replays it instead of loading again. RELOAD clears the cache first, while refresh only resets
 * the page counter.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.util.SparseArray;

import com.baidu.tuanlib.service.request.Listener;

public abstract class CachingLoader extends CachedDataCommand
  implements ListDataSource
{
  // Posted results, keyed by page.
  private SparseArray<Object> cache;

  public CachingLoader(Listener paramListener, PageLoader paramPageLoader)
  {
    super(paramListener, paramPageLoader);
    this.cache = new SparseArray();
  }

  public final void clearCache()
  {
    if (this.cache != null)
      this.cache.clear();
  }

  @Override
  protected final void doLoad(LoadType paramLoadType)
  {
    if (LoadType.RELOAD == paramLoadType)
    {
      clearCache();
    }
    else
    {
      // A hit posts the cached result and skips the real load; a miss falls through to it.
      Object localObject = this.cache.get(getPageCounter().getPage());
      if (localObject != null)
      {
        postResult(localObject);
        return;
      }
    }
    super.doLoad(paramLoadType);
  }

  @Override
  public final boolean isEmpty2()
  {
    return (this.cache == null) || (this.cache.size() == 0);
  }

  @Override
  public final void refresh()
  {
    getPageCounter().resetPage();
  }

  @Override
  protected final void postResult(Object paramObject)
  {
    // Errors are forwarded but never cached, so that page is fetched again next time. Example: a
    // result posted while on page 2 is stored under key 2.
    if (!(paramObject instanceof Throwable))
      this.cache.put(getPageCounter().getPage(), paramObject);
    super.postResult(paramObject);
  }
}
