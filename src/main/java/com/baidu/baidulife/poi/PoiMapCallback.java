package com.baidu.baidulife.poi;

/**
 * Receives map taps from poi views.
 */
public interface PoiMapCallback {
  /**
   * Called each time the user click on the "Map" feature.
   * @param poi POI data bean
   */
  void onMapRequested(PoiInfo poi);
}
