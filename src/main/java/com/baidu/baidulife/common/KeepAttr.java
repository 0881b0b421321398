package com.baidu.baidulife.common;

/**
 * 标记由Gson按字段名读写的数据类，字段名即接口的键，不可改名
 */
public interface KeepAttr {
}
