package com.baidu.baidulife.common.model;

/**
 * Interface for class that can report whether it has more.
 * 
 */
public interface HasMore {

    /**
     * @Title: hasMore
     * @Description: Check an entity class has more or not.
     * @return <code>true</code> if has; otherwise return <code>false</code>    
     * 
     */
    boolean hasMore();
}
