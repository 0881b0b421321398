/*
 * Paged response that carries a list of Groupon entries and a total count.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.model.PagedResponse;

public class PoiTuanListBean  extends PagedResponse{
    public Groupon[] poituanlist;
    public int total;
}
