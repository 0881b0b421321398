/*
 * One page of POIs from the list API, with the total count and the hasmore flag, which
 * SubstoreListLoader reads as 1 for more pages.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.model.BaseResponse;

public class PoiListResponse extends BaseResponse {
  public PoiInfo[] pois;
  public int total_num;
  public int hasmore;
}
