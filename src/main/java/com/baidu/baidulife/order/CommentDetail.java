/*
 * Holds one order's comment text, ids and raw score; CommentAreaHolder halves the score for its
 * rating bar.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.KeepAttr;

public final class CommentDetail implements KeepAttr {
    //  订单号
    public String bill_id;
    //  团单号
    public String tuan_id;
    //  团单评论
    public String content;
    //  评分
    public int score;

}
