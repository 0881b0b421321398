package com.baidu.baidulife.common.net;

/**
 * Represents status of loading data.
 * 
 */
public enum ResultCode {

    /** Data loading successfully. */
    SUCCESS,

    /** There is a error occurred while do network request. */
    ERROR_NET,

    /** There is a error occurred while do network response data parse. */
    ERROR_NET_PARSE,

    /** There is a error occurred while do local load related operations. */
    ERROR_LOCAL, 
    
    /** The network request is canceled. */
    CANCEL;
}
