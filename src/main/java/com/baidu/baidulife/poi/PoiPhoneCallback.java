package com.baidu.baidulife.poi;

/**
 * Receives phone call taps from poi views.
 */
public interface PoiPhoneCallback {
  /**
   * Called each time the user click on the "Phone Call" feature.
   * @param poi POI data bean
   */
  void onPhoneRequested(PoiInfo poi);
}
