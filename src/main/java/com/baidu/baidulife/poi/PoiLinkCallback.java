package com.baidu.baidulife.poi;

/**
 * Called when a keyword link is selected.
 */
public interface PoiLinkCallback {

  /**
   * Receives the keyword token of the tapped link.
   */
  void onLinkSelected(String name);
}
