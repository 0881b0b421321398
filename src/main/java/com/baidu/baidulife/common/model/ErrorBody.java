package com.baidu.baidulife.common.model;

import com.baidu.baidulife.common.KeepAttr;

/**
 * The error response for parsing http result.
 * 
 */
public final class ErrorBody implements KeepAttr {

    /**
     * Raw error text from the response. It is null when the field is absent.
     */
    public String error;

}
