package com.baidu.baidulife.common.model;

/**
 * Interface for class has some discount associated.
 * 
 */
public interface Discounted {

    /**
     * @Description: Check an entity class has discount information or not.
     * @return <code>true</code> if has; otherwise return <code>false</code>    
     * 
     */
    boolean hasDiscount();

    /**
     * @Description: Get this entity class's discount list.
     * @return The discount list.    
     * 
     */
    Discount[] getDiscounts();
}
