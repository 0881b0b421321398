/*
 * Base for loaders that deliver results later through an Android Handler. load records the load
 * type and then calls createResult. postResult sends through a ResultMessenger, so setHandler must
 * run before any postResult call.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Handler;

public abstract class AsyncLoader extends LoadStrategy
{
  private ResultMessenger dispatcher;
  LoadType loadType;

  protected abstract LoadResult createResult(LoadType paramLoadType);

  @Override
  public final LoadResult load(LoadType paramLoadType)
  {
    this.loadType = paramLoadType;
    return createResult(paramLoadType);
  }

  protected void postResult(Object paramObject)
  {
    this.dispatcher.send(paramObject);
  }

  public void setHandler(Handler paramHandler)
  {
    this.dispatcher = new ResultMessenger(this, paramHandler);
  }
}
