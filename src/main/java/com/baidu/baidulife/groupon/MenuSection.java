/*
 * Serializable titled group of MenuItem lines, forming one level of the GroupMenuBean menu.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class MenuSection implements KeepAttr, Serializable {

	private static final long serialVersionUID = 1127759766191148990L;
	
	public String title;
	public MenuItem[] items;
}
