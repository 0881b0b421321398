package com.baidu.baidulife.common.model;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * Discount, can be used for Groupon.
 * 
 */
public final class Discount implements KeepAttr, Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized Discount objects readable after
     * compatible changes.
     */
    private static final long serialVersionUID = 1404321676962655246L;
    
    /** 折扣标记 */
    public String discount_icon;
    
    /** 折扣描述 */
    public String discount_text;
    
    /**
     * @Title: getIcon
     * @Description: Get discount icon.
     * @return discount icon.    
     * 
     */
    public String getIcon() {
        // Returns null when the response carried no icon.
        return discount_icon;
    }
}
