/*
 * Parses the sort group from the query_sort entry of a freshly loaded config and hands it to the
 * SortCallback.
 */
package com.baidu.baidulife.catalog;

import com.baidu.tuanlib.service.config.RequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

final class ConfigSortCallback implements RequestListener {
  final CatalogRepository repository;
  private final SortCallback callback;
  private final Gson gson;

  ConfigSortCallback(CatalogRepository outer, SortCallback sortcallback, Gson gson)
  {
	  repository = outer;	  
      callback = sortcallback;
      this.gson = gson;
      return;
  }

  @Override
  public final void onConfigLoaded(String s, JsonElement jsonelement, JsonElement jsonelement1)
  {
      // A null third argument means there is no config and reports onError; the first two
      // arguments are ignored.
      if(jsonelement1 == null)
      {
    	  callback.onError();
          return;
      }
      CatalogGroup catalogGroup = (CatalogGroup)gson.fromJson(jsonelement1.getAsJsonObject().get("query_sort"), CatalogGroup.class);
      callback.onSuccess(catalogGroup);
  }
}
