/*
 * Holds at most one load result while the owning controller is not resumed, then replays it.
 * setResult overwrites any earlier pending result, so only the latest survives. dispatch sends
 * that result as a Message whose what is the load type id, then clears the pending flag.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class LoadStateHolder
{
  /**
   * Held weakly so the holder does not keep the controller alive; once it is collected,
   * isOwnerPaused is false and results are no longer held.
   */
  private WeakReference ownerRef;
  private Handler handler;
  private boolean resultPending;
  private LoadType loadType;
  private Object result;

  public LoadStateHolder(PullToRefreshController paramPullToRefreshController)
  {
    this.ownerRef = new WeakReference(paramPullToRefreshController);
  }

  protected final void dispatch()
  {
    if (this.resultPending)
    {
      // setHandler must have been called before a pending result is dispatched.
      Message.obtain(this.handler, this.loadType.getId(), this.result).sendToTarget();
      this.resultPending = false;
    }
  }

  // True while the owner exists but is not resumed; results are then held for a later dispatch.
  final boolean isOwnerPaused()
  {
    PullToRefreshController localPullToRefreshController = (PullToRefreshController)this.ownerRef.get();
    return localPullToRefreshController != null ? !localPullToRefreshController.isFragmentResumed() : false;
  }

  public final boolean hasResult()
  {
    return this.resultPending;
  }

  protected final void setResult(Object paramObject, LoadType paramLoadType)
  {
    this.resultPending = true;
    // A null load type is stored as RELOAD.
    if (paramLoadType == null)
      paramLoadType = LoadType.RELOAD;
    this.loadType = paramLoadType;
    this.result = paramObject;
  }

  protected final void setResult(Throwable paramThrowable, LoadType paramLoadType)
  {
    this.resultPending = true;
    if (paramLoadType == null)
      paramLoadType = LoadType.RELOAD;
    this.loadType = paramLoadType;
    this.result = paramThrowable;
  }

  public final void setHandler(Handler paramHandler)
  {
    this.handler = paramHandler;
  }
}
