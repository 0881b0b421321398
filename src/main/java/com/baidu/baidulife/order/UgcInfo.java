package com.baidu.baidulife.order;

import com.baidu.baidulife.common.KeepAttr;

/**
 * Rating state of an order; CommentAreaHolder shows its area only when ugc_flag is 1 or 2.
 */
public final class UgcInfo implements KeepAttr {
    public CommentDetail ugc_detail;
    // 0表示可以评论，1表示已经评论，2表示不能评论
    public int ugc_flag;
}
