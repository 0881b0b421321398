package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * Booking page to be redirected
 * 
 */
public class PoiBookingResponse extends BaseResponse {
  /**
   * Passed to openMovieBooking after a successful booking request.
   */
  public String bookurl;
}
