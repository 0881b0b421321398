/*
 * Posts a loader's results to a handler as messages whose what is the owner's current load type
 * id. Results sent before any load are dropped, and a null handler throws
 * IllegalArgumentException.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Handler;
import android.os.Message;

public final class ResultMessenger
{
  final AsyncLoader owner;
  private Handler handler;

  ResultMessenger(AsyncLoader paramAsyncLoader, Handler paramHandler)
  {
    this.owner = paramAsyncLoader;
    if (paramHandler == null)
      throw new IllegalArgumentException();
    this.handler = paramHandler;
  }

  public final void send(Object paramObject)
  {
    if (this.owner.loadType != null)
      Message.obtain(this.handler, this.owner.loadType.getId(), paramObject).sendToTarget();
  }
}
