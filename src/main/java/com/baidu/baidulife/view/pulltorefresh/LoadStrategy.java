/*
 * Base for list loading strategies. load and cancel are abstract, while the default handleSuccess
 * and handleError apply a result to the pull-to-refresh list and return which tips view to show.
 * When a state holder exists and its owner is paused, both methods instead park the result there
 * and show nothing.
 */
package com.baidu.baidulife.view.pulltorefresh;

import java.util.List;

public abstract class LoadStrategy
{
  LoadStateHolder stateHolder;

  /**
   * No more pages, and the items are appended rather than replacing the list.
   */
  protected static LoadResult buildResult(List paramList)
  {
    return new LoadResult(paramList, false, false);
  }

  protected static LoadResult buildResult(List paramList, boolean paramBoolean1, boolean paramBoolean2)
  {
    return new LoadResult(paramList, paramBoolean1, paramBoolean2);
  }

  protected static LoadResult buildResult(List paramList, boolean paramBoolean1, boolean paramBoolean2, String... paramVarArgs)
  {
    return new LoadResult(paramList, paramBoolean1, paramBoolean2, paramVarArgs);
  }

  public abstract LoadResult load(LoadType paramLoadType);

  public abstract void cancel();

  protected TipsViewType handleError(BDPullToRefreshListView paramBDPullToRefreshListView, Throwable paramThrowable, LoadType paramLoadType)
  {
    TipsViewType localTipsViewType;
    // Parked results are not applied here; LoadStateHolder dispatches them later.
    if ((this.stateHolder != null) && (this.stateHolder.isOwnerPaused()))
    {
      this.stateHolder.setResult(paramThrowable, paramLoadType);
      localTipsViewType = TipsViewType.UNDISPLAY;
    }
    else if ((paramBDPullToRefreshListView != null) && (((BDAutoLoadDataListView)paramBDPullToRefreshListView.getContentView()).getAdapter() != null))
    {
      // An error while no rows are shown gives the full error view. With rows shown, a failed
      // LOAD_MORE switches the list to CLICK_MODE and the rows stay visible.
      if (((BDAutoLoadDataListView)paramBDPullToRefreshListView.getContentView()).getAdapter().isEmpty())
      {
        localTipsViewType = TipsViewType.ERROR;
      }
      else
      {
        if (paramLoadType == LoadType.LOAD_MORE)
          paramBDPullToRefreshListView.setLoadMode(AutoLoadMode.CLICK_MODE);
        localTipsViewType = TipsViewType.UNDISPLAY;
      }
    }
    else
    {
      localTipsViewType = TipsViewType.UNDISPLAY;
    }
    return localTipsViewType;
  }

  protected TipsViewType handleSuccess(BDPullToRefreshListView paramBDPullToRefreshListView, LoadResult paramLoadResult, LoadType paramLoadType)
  {
    TipsViewType localTipsViewType;
    if ((this.stateHolder != null) && (this.stateHolder.isOwnerPaused()))
    {
      this.stateHolder.setResult(paramLoadResult, paramLoadType);
      localTipsViewType = TipsViewType.UNDISPLAY;
    }
    else if ((paramBDPullToRefreshListView != null) && (((BDAutoLoadDataListView)paramBDPullToRefreshListView.getContentView()).getAdapter() != null))
    {
      HeaderFooterViewAdapter localHeaderFooterViewAdapter = ((BDAutoLoadDataListView)paramBDPullToRefreshListView.getContentView()).getHeaderFooterAdapter();
      // replaceAll clears the old rows first; otherwise the items are appended.
      if (paramLoadResult.replaceAll)
        localHeaderFooterViewAdapter.clearItems();
      localHeaderFooterViewAdapter.addItems(paramLoadResult.items);
      // A success after an earlier failed load-more returns the list to AUTO_MODE.
      if (paramBDPullToRefreshListView.getLoadMode() == AutoLoadMode.CLICK_MODE)
        paramBDPullToRefreshListView.setLoadMode(AutoLoadMode.AUTO_MODE);
      localTipsViewType = TipsViewType.UNDISPLAY;
    }
    else
    {
      localTipsViewType = TipsViewType.UNDISPLAY;
    }
    return localTipsViewType;
  }
}
