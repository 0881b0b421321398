/*
 * A serializable holder for one substore's service_no and tp_name strings.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * 子门店信息类
 */
public final class SubstoreInfo implements KeepAttr, Serializable {
    
    public String service_no;
    public String tp_name;
}
