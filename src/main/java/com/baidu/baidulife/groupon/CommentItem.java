package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * 点评实体类
 */
public final class CommentItem implements KeepAttr, Serializable {
 
    /** 评论内容 */
    public String content;
    /** 用户昵称 */
    public String nickname;
    /** 评价 */
    public int score;
    /** 来源 */
    public String source;
    /** 更新时间 */
    public String update_time;
}
