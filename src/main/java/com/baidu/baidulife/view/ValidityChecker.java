package com.baidu.baidulife.view;

/**
 * 有效性检查器
 */
public interface ValidityChecker {

    /** 检查是否有效 */
    boolean isValid();
    
}
