package com.baidu.baidulife.common;

/**
 * 标记由ORMLite读写的数据表类，字段名即列名，不可改名
 */
public interface KeepDao {
}
