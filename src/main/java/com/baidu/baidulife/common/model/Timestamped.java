package com.baidu.baidulife.common.model;

/**
 * Represent a entity has an timestamp.
 * 
 * @ClassName: Timestamped
 * 
 */
public interface Timestamped {

    /**
     * Get timestamp value of the entity implement this interface.
     * 
     * @return timestamp value.
     */
    long getTimestamp();
}
