/*
 * Serializable deal menu made of a title plus an array of MenuSection entries.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public class GroupMenuBean implements KeepAttr, Serializable {

	private static final long serialVersionUID = 5540047537965206396L;
	public String title;
	public MenuSection[] items;
}
