/*
 * Serializable bean for one keyword, with its type and count held as strings.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class PoiKeyword implements KeepAttr, Serializable {
  public String keyword;
  public String keyword_type;
  public String keyword_num;

}
