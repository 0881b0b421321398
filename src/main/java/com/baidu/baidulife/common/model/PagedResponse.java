package com.baidu.baidulife.common.model;

/**
 * The paged response for parsing http json results which will show paged list.
 * 
 */
public class PagedResponse extends BaseResponse {

    /**
     * @Fields startindex : The next page start index number.
     */
    public int startindex = 0;

    /**
     * @Fields hasmore : Does has more items in next page.
     */
    public int hasmore = 0;

    /**
     * @Title: hasMore
     * @Description: Check more pages existed.
     * @return <code>true</code>, or <code>false</code> if not existed.    
     * 
     */
    public final boolean hasMore() {
        // Only the exact value 1 means more pages. 0 or any other value means this is the last
        // page.
        return 1 == hasmore;
    }

}
