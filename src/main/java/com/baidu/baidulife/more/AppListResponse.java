/*
 * Paged reply whose data array carries the promoted apps listed by OtherAppFragment.
 */
package com.baidu.baidulife.more;

import com.baidu.baidulife.common.model.PagedResponse;

class AppListResponse extends PagedResponse {

    public AppInfo[] data;

}
