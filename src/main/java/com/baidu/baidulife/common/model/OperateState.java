package com.baidu.baidulife.common.model;

/**
 * @ClassName: OperateState
 * @Description: Supply a view(or item view) methods to make sure identify if the view is in
 * 				 the deleting state or success state or fail state.
 * 
 */
public enum OperateState {

    /** This view is not currently do any operation. */
    NO_OPERATE,

    /** This view is currently deleting. */
    DELETING,

    /** This view is currently do something and the result is success. */
    SUCCESS,
    
    /** This view is currently do something and the result is fail. */
    FAIL;

}
