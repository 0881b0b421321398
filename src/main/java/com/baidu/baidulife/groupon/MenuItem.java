/*
 * Serializable single menu line whose value, content, sum and count are all kept as strings inside
 * a MenuSection.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class MenuItem implements KeepAttr, Serializable {
	private static final long serialVersionUID = -4742055210738207031L;
	
	public String value;
	public String content;
	public String sum;
	public String count;
}
