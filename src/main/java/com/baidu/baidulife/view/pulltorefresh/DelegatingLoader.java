/*
 * Loader that builds a fresh inner LoadStrategy on every load and forwards work to it. The handler
 * given to setHandler is passed on to inner async loaders. handleError, handleSuccess and cancel
 * go to the most recently created inner loader, or do nothing and return null when there is none.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Handler;

public abstract class DelegatingLoader extends AsyncLoader
{
  private LoadStrategy loader;
  private Handler handler;

  public abstract LoadStrategy createLoader();

  @Override
  public final LoadResult createResult(LoadType paramLoadType)
  {
    // Replacing the field here means cancel and the handlers reach only the latest inner loader.
    this.loader = createLoader();
    LoadResult localLoadResult;
    if (this.loader == null)
    {
      localLoadResult = null;
    }
    else
    {
      // Set before load so that an inner async loader can post results during or after the load.
      if (((this.loader instanceof AsyncLoader)) && (this.handler != null))
        ((AsyncLoader)this.loader).setHandler(this.handler);
      localLoadResult = this.loader.load(paramLoadType);
      // Loaders that post their own results get an empty placeholder result.
      if ((this.loader instanceof AutoLoadMarker))
      {
        localLoadResult = new LoadResult(null, false, false);
        localLoadResult.silent = true;
      }
    }
    return localLoadResult;
  }

  @Override
  public final void cancel()
  {
    if (this.loader != null)
      this.loader.cancel();
  }

  @Override
  protected final TipsViewType handleError(BDPullToRefreshListView paramBDPullToRefreshListView, Throwable paramThrowable, LoadType paramLoadType)
  {
    return this.loader != null ? this.loader.handleError(paramBDPullToRefreshListView, paramThrowable, paramLoadType) : null;
  }

  @Override
  protected final TipsViewType handleSuccess(BDPullToRefreshListView paramBDPullToRefreshListView, LoadResult paramLoadResult, LoadType paramLoadType)
  {
    return this.loader != null ? this.loader.handleSuccess(paramBDPullToRefreshListView, paramLoadResult, paramLoadType) : null;
  }

  @Override
  public final void setHandler(Handler paramHandler)
  {
    this.handler = paramHandler;
    super.setHandler(paramHandler);
  }
}
