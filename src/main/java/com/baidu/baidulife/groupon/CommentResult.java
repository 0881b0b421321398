/*
 * Holds one page of comment data as plain public fields: an array of CommentItem entries, an
 * average score, several counts and an int more-results flag.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * 点评信息类
 */
public final class CommentResult implements KeepAttr, Serializable {
    
    /** 点评列表信息 */
    public CommentItem[] list;
    
    /** 平均评价分数 */
    public float average_score;
    /** 点评总数量 */
    public int comment_num;
    /** 用户总数量 */
    public int user_num;
    /** 是否有更多 */
    public int hasmore;
    public int total_all;
    public int normal_all;
}
