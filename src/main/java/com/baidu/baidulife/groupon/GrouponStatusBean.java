/*
 * Response data for a groupon status request: creation time, login flag, collection state, whether
 * the login state changed, and a list of groupon ids.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.model.BaseResponse;

public class GrouponStatusBean extends BaseResponse {
    public long createtime;
    public int islogin;
    public boolean hasCollect;
    public boolean isLogStatusChange;
    public String[] bad_groupon_ids;
}
