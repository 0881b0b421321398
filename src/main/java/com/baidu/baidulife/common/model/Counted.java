package com.baidu.baidulife.common.model;

/**
 * Indicates the class has an count.
 * 
 */
public interface Counted {

    /**
     * @Title: getCount
     * @Description: Get count.
     * @return The count.    
     * 
     */
    int getCount();
}
