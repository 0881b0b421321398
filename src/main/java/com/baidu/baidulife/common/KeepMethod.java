package com.baidu.baidulife.common;

/**
 * 标记提供给网页JavaScript调用的对象，方法名不可改名
 */
public interface KeepMethod {
}
