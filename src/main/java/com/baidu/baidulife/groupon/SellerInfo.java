/*
 * Serializable data holder for a groupon seller's address, name and phone number.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * 供货商信息
 * 
 */
public final class SellerInfo implements KeepAttr, Serializable {

    public String groupon_selleraddress;

    public String groupon_sellername;

    public String groupon_sellerphone;
}
