/*
 * Loads the current city with its districts on the calling thread and reports to the presenter's
 * handler with arg1 12. On success it sends what 0 with the City. On failure it sends what 1, with
 * null when no city was found or with the thrown error.
 */
package com.baidu.baidulife.catalog;

import android.os.Message;

import com.baidu.baidulife.city.City;

final class CityLoadTask implements Runnable {
  final CatalogSelectorPresenter owner;

  CityLoadTask(CatalogSelectorPresenter ct)
  {
      owner = ct;
      return;
  }

  @Override
  public final void run()
  {
      Message message;
      // Any Throwable is caught and passed as the message object, so the task never throws to its
      // caller.
      try
      {
    	  City city = owner.cityLocator.loadCityWithDistricts();
          if(city != null)
          {
              message = new Message();
              message.what =  0;
              message.arg1 =  12;
              message.obj = city;
              owner.handler.dispatchMessage(message);
          } else
          {
              message = new Message();
              message.what =  1;
              message.arg1 =  12;
              message.obj = null;
              owner.handler.dispatchMessage(message);
          }
      }
      catch(Throwable throwable)
      {
          message = new Message();
          message.what =  1;
          message.arg1 =  12;
          message.obj = throwable;
          owner.handler.dispatchMessage(message);
      }
      return;
  }
}
