/*
 * Parsed body of one comment list page: the comment array plus a total that defaults to 0, with
 * paging taken from PagedResponse.
 */
package com.baidu.baidulife.comment;

import com.baidu.baidulife.common.model.PagedResponse;
import com.baidu.baidulife.groupon.CommentItem;

class CommentListResponse extends PagedResponse {
    public CommentItem[] list;
    public int total;

    public CommentListResponse() {
        total = 0;
    }
}
