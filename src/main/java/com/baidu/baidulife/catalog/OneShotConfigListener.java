/*
 * Wraps a config listener so it forwards at most one global config callback, and none once the
 * repository's owner has been collected.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.App;
import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.config.RequestListener;
import com.google.gson.JsonElement;

// Unregisters itself on the first config callback, then forwards it.
final class OneShotConfigListener implements RequestListener {
  final CatalogRepository repository;
  private final RequestListener delegate;

  OneShotConfigListener(CatalogRepository outer, RequestListener requestListener)
  {
	  repository = outer;	  
      delegate = requestListener;
      return;
  }

  @Override
  public final void onConfigLoaded(String s, JsonElement jsonelement, JsonElement jsonelement1)
  {
	  // With the owner collected, the callback is dropped and this listener stays registered.
	  if(repository.ownerRef.get() == null)
      {
          return;
      } else
      {
    	  App app = App.getInstance();
          ConfigService configService = (ConfigService)app.getService("config");
          // Removed before forwarding, so later global config updates no longer reach the
          // delegate.
          configService.removeListener("global", this);
          delegate.onConfigLoaded(s, jsonelement, jsonelement1);
          return;
      }
  }
}
