/*
 * Serializable holder for one discount entry of a deal detail: its label text, icon and type, all
 * kept as strings.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class DiscountInfo implements KeepAttr, Serializable {

	/**
	 * 标签文字
	 */
	public String discount_text;
	
	/**
	 * 返回的是icon
	 */
	public String discount_icon;
	
	public String discount_type;
}
