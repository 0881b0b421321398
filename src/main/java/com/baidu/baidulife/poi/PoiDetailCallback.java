package com.baidu.baidulife.poi;

/**
 * Receives detail taps from poi views.
 */
public interface PoiDetailCallback {
  /**
   * Called each time the user click on the "Detail" feature.
   * @param poi POI data bean
   */
  void onDetailRequested(PoiInfo poi);
}
