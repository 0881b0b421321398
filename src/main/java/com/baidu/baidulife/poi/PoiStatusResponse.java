package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * Response data bean with the login flag and creation time
 */
public class PoiStatusResponse extends BaseResponse {

  public int islogin;
  public long createtime;
}
