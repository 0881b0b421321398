package com.baidu.baidulife.common.net;

/**
 * Data structure holding the status and data of an operation.
 * 
 */
public final class Result {

    /**
     * {@link ResultCode} the code of operation results .
     */
    public ResultCode status;

    /**
     * @Fields data : User specified data, can be null
     */
    public Object data;
}
