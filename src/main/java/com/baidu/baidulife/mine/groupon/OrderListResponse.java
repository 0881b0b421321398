/*
 * One page of groupon orders; paging and error fields come from PagedResponse.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.common.model.PagedResponse;
import com.baidu.baidulife.order.GrouponOrder;

class OrderListResponse extends PagedResponse {

    public GrouponOrder[] list;
}
