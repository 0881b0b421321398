package com.baidu.baidulife.common.model;

/**
 * @ClassName: Stateful
 * @Description: Indicate a view(item view) has a {@link OperateState}, this interface is convenient
 * 				 for the caller checking if the view is in a operating state or not.
 * 
 */
public interface Stateful {

    /**
     * @Title: setState
     * @Description: Set the {@link OperateState} of this view.
     * @param state The {@link OperateState} of this view.
     * @return void    
     * 
     */
    void setState(OperateState state);

    /**
     * @Title: getState
     * @Description: Get the {@link OperateState} of this view.
     * @return The {@link OperateState} of this view.    
     * 
     */
    OperateState getState();
}
