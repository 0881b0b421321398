/*
 * Holds one special topic entry. Its subject_id keys the detail request in
 * SpecialTopicRequestBuilder, and SpecialTopicDetailFragment receives it as a Serializable
 * argument.
 */
package com.baidu.baidulife.specialtopic;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * 专题列表项的实体类
 */
public final class SpecialTopic implements KeepAttr, Serializable {
    private static final long serialVersionUID = -3259466561923168475L;
    
    public String subject_id;
    public int    subject_type;
    public String subject_title;
    public String subject_desc;
    public String subject_pic_url;
    public String subject_url;
    public int title_visible = 0; // (1为显示，0为不显示)
    public int desc_visible = 0; //(1为显示，0为不显示)
}
