package com.baidu.baidulife.common.model;

/**
 * Interface for class has available for reservation or not.
 * 
 */
public interface Reservable {

    /**
     * @Title: isReservable
     * @Description: Check a entity is reservable or not.
     * @return <code>true</code> if reservable; otherwise return <code>false</code>    
     * 
     */
    boolean isReservable();
}
