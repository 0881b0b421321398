package com.baidu.baidulife.common.model;

/**
 * Implement this class represent the entity has an time period information.
 * 
 */
public interface Timed {

    /**
     * Get time value of this entity's start time.
     * 
     * @return The start time value of this entity.
     */
    long getStartTime();
}
