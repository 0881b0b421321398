package com.baidu.baidulife.common.model;

/**
 * Interface for views(or item view) has an select state or not check.
 * 
 */
public interface Selectable extends Stateful {

    /**
     * @Title: isSelected
     * @Description: Check this view(view item) is selected or not.
     * @return <code>true</code> if this view is selected; false, otherwise.    
     * 
     */
    boolean isSelected();

    /**
     * @Title: setSelected
     * @Description: Set the current view select or not.
     * @param selected <code>true</code> if this view is selected; false, otherwise    
     * 
     */
    void setSelected(boolean selected);
}
